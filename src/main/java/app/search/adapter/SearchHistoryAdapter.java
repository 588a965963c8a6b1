/*
 * Binds each SearchUserInfo row of a list into the search_item layout through a base list adapter.
 * It supplies the layout id and the two binding variable ids under which the row item and the
 * shared SearchViewModel are set.
 */
package app.search.adapter;

import com.galretra.chat.modulesearch.data.model.SearchUserInfo;

import app.diamonds.BR;
import app.core.chat.search.R;
import app.search.databinding.UserItemBindingBase;
import g.p.search.viewmodel.SearchViewModel;
import app.common.adapter.BaseListBindingAdapter;

/**
 * 搜索用户列表适配器
 * 
 * 继承 BaseListBindingAdapter，以 search_item 布局显示 SearchUserInfo 列表。
 */
public final class SearchHistoryAdapter extends BaseListBindingAdapter<SearchUserInfo, UserItemBindingBase, SearchViewModel> {
    @Override
    public int getVariableId() {
        return BR.userInfo;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_item;
    }
}
