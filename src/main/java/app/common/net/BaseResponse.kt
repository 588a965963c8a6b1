/*
 * Generic response wrapper for API responses parsed with Gson. Each field accepts either of two
 * JSON names.
 */
package app.common.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BaseResponse<T> : Serializable {

    /**
     * Either "result" or "code" in the JSON fills this field.
     */
    @SerializedName(value = "result", alternate = ["code"])
    var code: Int = 0
    @SerializedName(value = "message", alternate = ["error"])
    var message: String? = null
    @SerializedName(value = "data", alternate = ["initResult"])
    var data: T? = null

    override fun toString(): String {
        return "BaseResponse(result=$code, message=$message, data=$data)"
    }

    companion object {

        /**
         * A code equal to this value, 0, marks a successful response.
         */
        private val SUCCESS = 0

        /**
         * 获取成功状态码
         *
         * @return 返回成功状态码
         */
        val successCode: Int
            get() = SUCCESS
    }

}
