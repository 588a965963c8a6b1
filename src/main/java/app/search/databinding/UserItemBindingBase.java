/*
 * Abstract base for a user row binding. It holds the avatar and nickname views plus the row's
 * SearchUserInfo and SearchViewModel variables. The subclass passes in the views resolved from its
 * bindings array and sets the variables through its setters so that a rebind is scheduled.
 */
package app.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.chat.modulesearch.data.model.SearchUserInfo;

import g.p.search.viewmodel.SearchViewModel;

/**
 * 用户列表项绑定基类
 * 
 * DataBinding 生成的基类，包含所有 View 引用。
 */
public abstract class UserItemBindingBase extends ViewDataBinding {
    
    /** 头像图片 */
    public final RoundedImageView avatarImage;
    
    /** 昵称文本 */
    public final TextView nicknameText;

    public SearchUserInfo userInfo;
    public SearchViewModel viewModel;

    public UserItemBindingBase(Object bindingComponent, View root, int localFieldCount, RoundedImageView avatarImage, TextView nicknameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
    }
}
