package app.video.callstate.network;

import com.galretra.live.modulevideo.data.model.Tag;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.c;
import s.a0.e_2;
import s.a0.f_2;
import s.a0.m_2;
import s.d_2;

/**
 * loadTags takes no arguments. submitTags sends one userId and one tagId, so each tag needs a
 * separate request.
 */
public interface TagApi {
    /**
     * 加载标签列表
     */
    @f_2("user/load-tags")
    @NotNull
    d_2<BaseResponse<List<Tag>>> loadTags();

    /**
     * 提交标签
     */
    @e_2
    @m_2("user/submit-tags")
    @NotNull
    d_2<BaseResponse<String>> submitTags(@c("userId") int userId, @c("tagId") int tagId);
}
