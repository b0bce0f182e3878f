/*
 * Lists the packages available for a line as single-choice radio rows and sends the chosen one to
 * the payment screen. The line number comes in as an argument; it is shown in the header and
 * passed to the presenter's loadPackages, whose result arrives in showPackages. The choice is kept
 * as an index into the last list shown, and the continue click reads that index.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.List;

/** The packages for a line, one of them chosen to be paid. */
public class SysabexPackagesFragment extends BaseFragment<SysabexPackagesView, SysabexPackagesPresenter> implements SysabexPackagesView {
    TextView headerTv;
    SingleHeaderView shv;
    RecyclerView packagesRv;
    Button continueButton;
    TextView messageTv;
    Toolbar toolbar;
    Group gNoData;
    Group gNodataBtn;
    AppCompatImageView noDataImage;
    RobotoBoldTextView tvNoData;

    private SysabexPackagesComponent component;
    /**
     * The list last given to showPackages; the adapter and the continue click both index into it.
     */
    private List<SysabexPackagesPresenter.SysabexPackage> packages;
    /**
     * Index of the chosen row, or -1 while none is chosen. Continue refuses to go on at -1.
     */
    private int selected = -1;

    public static SysabexPackagesFragment newInstance(String msisdn) {
        SysabexPackagesFragment fragment = new SysabexPackagesFragment();
        Bundle args = new Bundle();
        args.putString("msisdn", msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerSysabexPackagesComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SysabexPackagesPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sysabex_packages;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SYSABEX_PACKAGES;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        headerTv.setText(getText("paycell_packages_title"));
        shv.setTexts(getText("paycell_packages_header"), AmountFormatter.formatPhoneNumber(getArguments().getString("msisdn")));
        continueButton.setText(getText("paycell_packages_continue_button"));
        getPresenter().loadPackages(getArguments().getString("msisdn"));
    }

    @Override
    public void showPackages(List<SysabexPackagesPresenter.SysabexPackage> packages) {
        this.packages = packages;
        // An empty list shows the no-data group and hides both the list and the continue button,
        // so continue can't be pressed with nothing to pick.
        boolean none = packages.isEmpty();
        gNoData.setVisibility(none ? View.VISIBLE : View.GONE);
        tvNoData.setText(getText("paycell_packages_no_data"));
        packagesRv.setVisibility(none ? View.GONE : View.VISIBLE);
        continueButton.setVisibility(none ? View.GONE : View.VISIBLE);
        packagesRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is a bare RadioButton created in code, with no row layout.
                return new RecyclerView.ViewHolder(new RadioButton(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RadioButton button = (RadioButton) holder.itemView;
                button.setText(packages.get(position).name + "  " + AmountFormatter.format(packages.get(position).amount) + " TL");
                // The checked state comes only from selected, so the rebind after a click clears
                // the earlier choice and leaves exactly one row checked.
                button.setChecked(position == selected);
                button.setOnClickListener(v -> {
                    // Reads the holder's adapter position at click time, not the position it was
                    // bound with.
                    selected = holder.getAdapterPosition();
                    // Rebinds every row so that the old choice is unchecked and the new one is
                    // checked.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return packages.size();
            }
        });
    }

    void onFragmentSysabexPackagesContinueBtnClicked() {
        // With nothing chosen, the hint goes into messageTv on this screen rather than into a
        // dialog.
        if (selected < 0) {
            messageTv.setText(getText("paycell_packages_select_one"));
            return;
        }
        // Passes the line first and the package second, the order in which
        // PackagePaymentFragment.newInstance casts its arguments.
        navigate(ScreenType.PACKAGE_PAYMENT, getArguments().getString("msisdn"), packages.get(selected));
    }

    void doDialogBack() {
        navigateBack();
    }
}
