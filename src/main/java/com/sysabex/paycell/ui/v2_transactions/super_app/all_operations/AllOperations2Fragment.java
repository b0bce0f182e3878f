/*
 * Lists every category from AppData with a search box that filters them by name as the user types,
 * and shows a no-data panel when nothing matches. onViewReady reads the categories, sets up the
 * search view, then attaches a MenuDetailSelectionAdapter whose item and detail taps both go to
 * the presenter's openCategory. The presenter comes from a Dagger component that injectComponent
 * must build before createPresenter runs. openOnHome closes this screen and hands the chosen
 * category to the TransactionsMain2Fragment beneath it.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppData;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.v2.ui_v2.menu_detail_selection.adapter.MenuDetailSelectionAdapter;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.ArrayList;

public final class AllOperations2Fragment extends BaseFragment<AllOperations2View, AllOperations2Presenter>  implements AllOperations2View, DialogActivity.DialogBackListener{

    MenuDetailSelectionAdapter adapter;
    private ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Built in injectComponent. createPresenter reads it, so calling createPresenter first would
     * fail on null.
     */
    private AllOperations2Component presenterComponent;

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.fragment_menu_selection_rv)
    RecyclerView rvOperations;
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNodata;
    @BindView(R.id.tv_nodata_title)
    PaycellTextView tvNodataTitle;
    @BindView(R.id.tv_nodata_desc)
    PaycellTextView tvNodataDesc;


    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.NEW_UX_ALL_OPERATIONS_2;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void doDialogBack() {
        requireActivity().onBackPressed();
    }
    /**
     * Popping immediately first leaves the fragment underneath in the container, and that fragment
     * is then cast to TransactionsMain2Fragment. Any other fragment there would make the cast
     * throw.
     */
    @Override
    public void openOnHome(Category category) {
        FragmentManager manager = getParentFragmentManager();
        manager.popBackStackImmediate();
        ((TransactionsMain2Fragment) manager.findFragmentById(R.id.fragment_container)).getPresenter().onCategoryClicked(category);
    }

    @Override
    @NonNull
    public AllOperations2Presenter createPresenter() {
        return presenterComponent.presenter();
    }

    /**
     * The arguments are ignored, so every instance starts the same.
     */
    public static AllOperations2Fragment newInstance(Object... args) {
        return new AllOperations2Fragment();
    }

    @Override
    public void onViewReady(Bundle bundle) {
        ArrayList<Category> categories = AppData.getInstance().getCategories();
        collectCategoryNames(categories);
        setupSearchView();
        setupRecyclerView(categories);
    }


    private void setupSearchView() {
        searchView.setQueryHint(LocalizedStrings.getString("paycell_all_transactions_search_placeholder"));
        // Expanding the view and turning off iconified-by-default keep the field open, while
        // clearFocus stops it from starting focused.
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        // The inner text field is looked up only to shrink its font to 13sp.
        AutoCompleteTextView searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (searchTextView != null)
            searchTextView.setTextSize(13.0f);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                ArrayList<Category> filteredMenuSelections = new ArrayList();
                // Each change filters the full list from AppData, not the previous result, with a
                // case-insensitive substring match: typing 'BIL' keeps a category named 'Mobile
                // Bills'. An empty query matches every category, which restores the full list.
                for (Category menuSelection : AppData.getInstance().getCategories()) {
                    if (menuSelection.getName().toLowerCase().contains(newText.toLowerCase()))
                        filteredMenuSelections.add(menuSelection);
                }

                adapter.updateCategories(filteredMenuSelections);

                // The no-data panel shows the query in quotes when nothing matches and is hidden
                // otherwise.
                if (filteredMenuSelections.isEmpty())
                    showNoData(newText, true);
                else
                    showNoData(newText, false);


                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView default, since
                // filtering already happens on each change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
    }

    private void showNoData(String text, boolean visibility) {
        if (visibility) {
            tvNodataTitle.setText(getText("paycell_all_transactions_nodata_title"));
            tvNodataDesc.setText("“" + text + "”");
            clNodata.setVisibility(View.VISIBLE);
        } else {
            clNodata.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView(ArrayList<Category> menuSelections) {
        // The adapter is created only on the first call. Later calls just pass the new list to the
        // existing adapter.
        if (rvOperations.getAdapter() == null) {
            adapter = new MenuDetailSelectionAdapter(getContext(), menuSelections);
            adapter.setCategories(menuSelections);
            adapter.setOnItemClickListener(category -> getPresenter().openCategory(category));
            adapter.setOnDetailClickListener(category -> getPresenter().openCategory(category));
            rvOperations.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rvOperations.setLayoutManager(layoutManager);

        }else{
            adapter.updateCategories(menuSelections);
        }
    }

    /**
     * Appends names in list order to categoryNames without clearing it first.
     */
    private void collectCategoryNames(ArrayList<Category> categories) {
        for (Category category : categories)
            categoryNames.add(category.getName());
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The same component also injects this fragment's fields.
        presenterComponent = DaggerAllOperations2Component.builder().appComponent(appComponent).build();
        presenterComponent.inject(this);
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_menu_detail_selection;  }
}
