/*
 * Provides ARouter's serialization service by handing JSON conversion to JsonUtils. Objects passed
 * between routed pages can then be turned to and from JSON.
 */
package com.galretra.live.base.base

import android.content.Context
import androidx.annotation.Keep
import app.common.JsonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type

@Keep
@Route(path = "/service_bean/datas_bean")
class BaseJsonServiceImpl : SerializationService {
    override fun init(context: Context?) {

    }

    override fun <T : Any?> json2Object(input: String, clazz: Class<T>): T? {
        return JsonUtils.fromJson<T>(input, clazz)
    }

    override fun object2Json(instance: Any): String {
        return JsonUtils.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String, clazz: Type): T? {
        return JsonUtils.fromJsonType<T>(input, clazz)
    }
}
