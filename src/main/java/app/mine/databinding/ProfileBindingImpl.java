/*
 * Binds the profile screen to a profile view model: three rows get click actions, and four texts
 * show the nickname, gender, intro and subtitle. Two LiveData values are observed in slots 0 and
 * 1. Their changes, like setViewModel and invalidateAll, set bits in dirtyFlags. executeBindings
 * takes and clears those bits, reads only the sources the set bits affect and writes only the
 * views that depend on them.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewBindings;
import app.profile.BindingIds;
import app.profile.StringRes;
import app.profile.ViewIds;
import app.mine.ui2.ProfileViewModel;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.base.widget.IToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProfileBindingImpl extends ProfileBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These views, found by id, fill indexes 8 to 14; indexes 1 to 7 hold the views this binding
    // drives.
    sViewsWithIds.put(ViewIds.iToolbar, 8);
    sViewsWithIds.put(ViewIds.iv_right_1, 9);
    sViewsWithIds.put(ViewIds.iv_right_2, 10);
    sViewsWithIds.put(ViewIds.cl_profile_age, 11);
    sViewsWithIds.put(ViewIds.iv_right_3, 12);
    sViewsWithIds.put(ViewIds.tv_title_8, 13);
    sViewsWithIds.put(ViewIds.iv_right_8, 14);
  }

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout layoutNickname;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final TextView textIntro;

  /**
   * The bits are 0x1 slot-0 LiveData, 0x2 user info LiveData, 0x4 view model and 0x8 full refresh.
   * Starting at -1 keeps bindings pending until invalidateAll sets 0x8.
   */
  public long dirtyFlags = -1L;

  public ProfileBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public ProfileBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // Two observed slots are reserved, matching the two LiveData registrations in executeBindings.
    super(bindingComponent, root, 2, (ConstraintLayout) bindings[11], (IToolbar) bindings[8],
        (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[12],
        (ImageView) bindings[14], (TextView) bindings[13]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.layoutNickname = (ConstraintLayout) bindings[1];
    this.layoutNickname.setTag(null);
    this.textNickname = (TextView) bindings[2];
    this.textNickname.setTag(null);
    this.layoutGender = (ConstraintLayout) bindings[3];
    this.layoutGender.setTag(null);
    this.textGender = (TextView) bindings[4];
    this.textGender.setTag(null);
    this.textSubtitle = (TextView) bindings[5];
    this.textSubtitle.setTag(null);
    this.layoutAvatar = (ConstraintLayout) bindings[6];
    this.layoutAvatar.setTag(null);
    this.textIntro = (TextView) bindings[7];
    this.textIntro.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // The casts rely on executeBindings registering the nickname LiveData in slot 0 and the user
    // info LiveData in slot 1. Any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeSignature((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeUserInfo((MutableLiveData<UserInfo>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BindingIds.viewModel == variableId) {
      setViewModel((ProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public final boolean onChangeSignature(final MutableLiveData<String> Signature, final int fieldId) {
    // Only a whole-value change marks the bit. Any other field id is ignored and returns false, so
    // it requests no rebind.
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeUserInfo(final MutableLiveData<UserInfo> UserInfo, final int fieldId) {
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable final ProfileViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ProfileViewModel viewModel = this.viewModel;
    Function0<Unit> viewModelActions1SexFunction00GetSexActionViewModel1Actions1 = null;
    Function0<Unit> viewModelActions1NickNameFunction00GetNickNameActionViewModel1Actions1 = null;
    Function0<Unit> viewModelActions1IntroductionFunction = null;
    java.lang.String viewModel1SignatureJavaLangString = null;
    java.lang.String genderText = null;
    java.lang.String userInfo2Nickname = null;
    java.lang.String userInfo2Intro = null;

    // 0xf is any bit, and the inner masks split the work: 0xc for actions, 0xd for the slot-0 text
    // and 0xe for the user info texts. Example: a user info change alone (0x2) skips the actions
    // and the subtitle and rewrites only the nickname, gender and intro texts.
    if ((dirtyFlags & 0xfL) != 0) {

      if ((dirtyFlags & 0xcL) != 0) {
        ProfileViewModel.ProfileActions viewModelActions1 = null;

        if (viewModel != null) {
          viewModelActions1 = viewModel.getActions();
        }

        if (viewModelActions1 != null) {
          viewModelActions1SexFunction00GetSexActionViewModel1Actions1 = viewModelActions1.getSexAction();
          viewModelActions1NickNameFunction00GetNickNameActionViewModel1Actions1 = viewModelActions1.getNickNameAction();
          viewModelActions1IntroductionFunction = viewModelActions1.getIntroductionAction();
        }
      }

      if ((dirtyFlags & 0xdL) != 0) {
        LiveData<String> viewModel1Signature = null;

        if (viewModel != null) {
          // The value from getNickName goes to textSubtitle. It is observed in slot 0, whose
          // handler is onChangeSignature.
          viewModel1Signature = viewModel.getNickName();
        }
        // Re-registering on each pass swaps the observed LiveData when the view model changes, so
        // later value changes reach onFieldChange through slot 0. A null view model registers
        // null.
        updateLiveDataRegistration(0, viewModel1Signature);

        if (viewModel1Signature != null) {
          viewModel1SignatureJavaLangString = viewModel1Signature.getValue();
        }
      }

      if ((dirtyFlags & 0xeL) != 0) {
        LiveData<UserInfo> viewModel1UserInfo = null;
        UserInfo viewModel1UserInfoValue1 = null;
        int viewModel1UserInfoInt0 = 0;

        if (viewModel != null) {
          viewModel1UserInfo = viewModel.getUserInfo();
        }
        updateLiveDataRegistration(1, viewModel1UserInfo);

        if (viewModel1UserInfo != null) {
          viewModel1UserInfoValue1 = viewModel1UserInfo.getValue();
        }

        // With no view model, no LiveData or a null value, the nickname and intro stay null and
        // the gender stays 0.
        if (viewModel1UserInfoValue1 != null) {
          viewModel1UserInfoInt0 = viewModel1UserInfoValue1.getGender();
          userInfo2Nickname = viewModel1UserInfoValue1.getNickname();
          userInfo2Intro = viewModel1UserInfoValue1.getIntro();
        }

        // gender 1 is shown as boy, anything else as girl
        boolean viewModel1UserInfoInt1 = viewModel1UserInfoInt0 == 1;
        if ((dirtyFlags & 0xeL) != 0) {
          if (viewModel1UserInfoInt1) {
            // These branch bits live only in the local copy and are not read again.
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }

        // Example: gender 1 yields the person_boy string, while gender 2, or 0 when no user info
        // is loaded, yields person_girl.
        genderText = this.textGender.getResources().getString(
            viewModel1UserInfoInt1 ? StringRes.person_boy : StringRes.person_girl);
      }
    }
    // A full refresh or a new view model reattaches all three handlers; the avatar row receives
    // the introduction action.
    if ((dirtyFlags & 0xcL) != 0) {

      ViewBindings.setOnClick(this.layoutNickname, (viewModelActions1NickNameFunction00GetNickNameActionViewModel1Actions1));
      ViewBindings.setOnClick(this.layoutGender, (viewModelActions1SexFunction00GetSexActionViewModel1Actions1));
      ViewBindings.setOnClick(this.layoutAvatar, viewModelActions1IntroductionFunction);
    }
    // The three user info texts are written together, so any new user info value rewrites all
    // three.
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNickname, (userInfo2Nickname));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textGender, (genderText));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textIntro, (userInfo2Intro));
    }
    // The subtitle depends only on slot 0, the view model and a full refresh, so user info changes
    // leave it as it is.
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtitle, (viewModel1SignatureJavaLangString));
    }
  }
}
