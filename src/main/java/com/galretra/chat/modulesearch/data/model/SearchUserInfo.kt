/*
 * Holds one user search result; only entries whose auth equals USER_IS_SHOW are listed.
 */
package com.galretra.chat.modulesearch.data.model

data class SearchUserInfo(var uid: Int, var nickname: String, var portrait: String, var auth: Int = 0) {
    companion object {
        const val USER_IS_SHOW = 2
    }
}
