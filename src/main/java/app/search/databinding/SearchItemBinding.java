/*
 * Binds one SearchUserInfo row and the shared SearchViewModel to the search_item layout. It sets
 * the avatar from the portrait string, the nickname, a formatted uid line, and a row click that
 * passes the user to the view model's onItemClick handler. Neither variable is observed for
 * property changes. Views refresh only when setUserInfo, setViewModel or invalidateAll mark
 * dirtyFlags and executeBindings runs. That pass copies and clears the flags under the lock and
 * touches only the views whose bits are set.
 */
package app.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.chat.modulesearch.data.model.SearchUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.diamonds.BR;
import app.core.chat.search.R;
import g.p.search.viewmodel.SearchViewModel;
import app.binding.ImageBindings;
import app.binding.ViewBindings;

public class SearchItemBinding extends UserItemBindingBase  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No views are looked up by id, because all four slots are found through binding tags, so the
     * id map is null.
     */
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final ConstraintLayout itemRoot;
    public final TextView uidText;

    public SearchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the row root, 1 the avatar, 2 the nickname and 3 the uid text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    public SearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are declared, which matches onFieldChange returning false
        // for every call.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );

        this.avatarImage.setTag(null);
        // itemRoot and uidText are declared in this class rather than in the base class, so they
        // are assigned after the super call.
        this.itemRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.itemRoot.setTag(null);
        this.uidText = (android.widget.TextView) bindings[3];
        this.uidText.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Masks 0x5 and 0x7 both include it, so one pass sets
                // the avatar, both texts and the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts the userInfo and viewModel ids; any other id returns false and changes nothing.
        if (BR.userInfo == variableId) {
            setUserInfo((SearchUserInfo) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(SearchUserInfo UserInfo) {
        // Bit 0x1 falls in masks 0x5 and 0x7. A new user therefore refreshes the avatar, both
        // texts and the click listener, since the listener also carries the user.
        this.userInfo = UserInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    public void setViewModel(SearchViewModel ViewModel) {
        // Bit 0x2 falls only in mask 0x7, so a new view model rebuilds just the click listener.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        SearchUserInfo userInfo = this.userInfo;
        SearchViewModel viewModel = this.viewModel;
        String stringsGetStringBaseUidUserInfoUid = null;
        Function1<SearchUserInfo, Unit> viewModelHandlersOnItemClick = null;
        String userInfoPortrait = null;
        String userInfoNickname = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null userInfo, the uid stays 0 and portrait and nickname stay null, so the
            // uid line shows 0.
            if ((dirtyFlags & 0x5L) != 0) {
                int userInfoUid = 0;
                if ((userInfo) != (null)) {
                    // read userInfo.getPortrait()
                    userInfoPortrait = userInfo.getPortrait();
                    // read userInfo.getUid()
                    userInfoUid = userInfo.getUid();
                    // read userInfo.getNickname()
                    userInfoNickname = userInfo.getNickname();
                }
                // read String.valueOf(userInfo != null ? userInfo.getUid() : 0)
                String userInfoUidJavaLangString = java.lang.String.valueOf(userInfoUid);
                // The uid is turned into a string and substituted into the base_uid format
                // resource; for example, uid 1024 is passed as the argument "1024".
                stringsGetStringBaseUidUserInfoUid = uidText.getResources().getString(R.string.base_uid, userInfoUidJavaLangString);
            }

            // Handlers are read on any 0x7 pass, including a userInfo-only change, because the
            // click binding below needs both the lambda and the user.
            SearchViewModel.SearchHandlers viewModelHandlers = null;
            if ((viewModel) != (null)) {
                // read viewModel.getHandlers()
                viewModelHandlers = viewModel.getHandlers();
            }
            if ((viewModelHandlers) != (null)) {
                // read viewModel.getHandlers().getOnItemClick()
                viewModelHandlersOnItemClick = viewModelHandlers.getOnItemClick();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            ImageBindings.setWomanPlaceholderImage(this.avatarImage, userInfoPortrait);
            TextViewBindingAdapter.setText(this.uidText, stringsGetStringBaseUidUserInfoUid);
            TextViewBindingAdapter.setText(this.nicknameText, userInfoNickname);
        }
        // The row's own user is passed with the handler, so the listener is rebound whenever
        // either the user or the handlers change.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            ViewBindings.setOnClickWithArg(this.itemRoot, viewModelHandlersOnItemClick, userInfo);
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
	flag mapping end*/
}
