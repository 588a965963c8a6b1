package app.search.network;

import com.galretra.chat.modulesearch.data.model.SearchUserInfo;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import s.a0.c;
import s.a0.e_2;
import s.a0.m_2;
import s.d_2;

/**
 * 搜索用户 API 接口
 * 
 * 定义搜索用户的请求方法。
 */
public interface SearchApi {
    /**
     * Returns the matching SearchUserInfo list wrapped in BaseResponse; text must not be null.
     */
    @e_2
    @m_2("account/host/search")
    @NotNull
    d_2<BaseResponse<List<SearchUserInfo>>> searchUsers(
            @c(value = "text") @NotNull String text
    );
}
