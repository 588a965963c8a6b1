/*
 * Holds string keys and relative request paths used by the mine module; @Keep stops shrinking
 * tools from removing or renaming the object.
 */
package com.galretra.live.modulemine

import androidx.annotation.Keep

@Keep
object PersonConstants {
    const val account_change = "account"
    const val PERSION_TYPE = "type"
    const val PERSION_REPORT = "report"

    /**
     * PERSION_PHOTO and PERSION_EMAIL are var, so any caller can reassign them at runtime.
     */
    var PERSION_PHOTO = "1"

    var PERSION_EMAIL = "2"

    const val URL_APPLY = "storage/upload/apply"

    const val URL_BIND_VISITOR = "account/bindVisitor"
    const val URL_PERSON_MEDIA = "account/media"
    const val URL_GET_SUB_GOOD = "user/subsCommdity"
    const val URL_GET_INTRODUCTION_LIST = "account/mood/list"

    /**
     * 问候语
     */
    const val GREET = "greeting"
}
