package com.galretra.live.modulemain.data.model

//常用区号
data class AreaCode(
    var areaCode: Int = 0
)
