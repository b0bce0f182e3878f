/*
 * Shows the user's profile (e-mail, address, profession, salary, profile picture) and lets the
 * user edit it, alongside a list of agreement rows and, when enabled, permission switches. The
 * account detail arrives as a serialized argument and is read again and rebound in both
 * onViewReady and onResume. Edit and save share one button handler, toggleEdit, which checks the
 * fields and asks the presenter to save; the presenter then calls back onPersonalInfoSaved. A
 * photo goes from the picker dialog to the presenter, which asks for permissions or calls
 * openCamera or openGallery; the result comes back through onActivityResult, goes to the crop
 * screen and is then uploaded.
 */
package com.sysabex.paycell.ui.my_personal_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.data.models.response.GetAccountDetailResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.managers.ProfilePhotoStore;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.agreement.dialog.AgreementDialog;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.mail.MailSentDialog;
import com.sysabex.paycell.ui.my_personal_info.adapter.MyPersonalInfoListAdapter;
import com.sysabex.paycell.ui.my_personal_info.adapter.RowType;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.ViewUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.PermissionUtils;
import com.sysabex.paycell.widgets.CampaignItemDecoration;
import com.sysabex.paycell.widgets.MernisIncomeBottomSheetFragment;
import com.sysabex.paycell.widgets.ProfessionBottomSheetFragment;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.picker.PickerDialogFragment;
import com.sysabex.paycell.widgets.picker.PickerItemList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public final class MyPersonalInfoFragment
		extends BaseFragment<MyPersonalInfoView, MyPersonalInfoPresenter>
		implements MyPersonalInfoView, MyPersonalInfoListAdapter.OnRowClickListener, BaseFragment.BackHandler {

	/**
	 * Request codes route results: the permission codes are matched in onRequestPermissionsResult,
	 * the others in onActivityResult. This one covers a single request for both camera and
	 * storage, and it counts only if every permission in it is granted.
	 */
	public static final int REQUEST_CAMERA_AND_STORAGE = 239;

	/**
	 * Only the first grant result is checked for this storage-only request.
	 */
	private static final int REQUEST_WRITE_STORAGE = 237;
	/**
	 * Both the gallery pick and the camera capture lead on to the crop screen under
	 * REQUEST_CROP_IMAGE. Only a successful crop starts the upload.
	 */
	private static final int REQUEST_PICK_IMAGE = 238;
	private static final int REQUEST_CAPTURE_IMAGE = 100;
	private static final int REQUEST_CROP_IMAGE = 1234;

	@BindView(R.id.iv_back)
	ImageView backIv;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * stringOne holds the last text the salary watcher wrote into the field, with the " ₺" suffix,
	 * so the watcher can tell its own setText apart from user typing. stringTwo holds the
	 * formatted amount without the suffix.
	 */
	String stringOne, stringTwo;
	@BindView(R.id.iv_gelir)
	EditText txtgelir;

	@BindView(R.id.et_meslek)
	EditText txtmeslek;

	@BindView(R.id.fragment_my_personal_info_profile_picture_iv)
	TextCircularImageView profilePictureIv;
	@BindView(R.id.fragment_my_personal_info_add_profile_picture_tv)
	ImageView tvAddEditProfileImage;
	@BindView(R.id.fragment_my_personal_info_save_tv)
	TextView tvSave;
	@BindView(R.id.fragment_my_personal_info_edit_tv)
	ImageView tvEdit;
	@BindView(R.id.fragment_my_personal_info_verify_tv)
	TextView tvVerify;
	@BindView(R.id.fragment_my_personal_info_validate_iv)
	ImageView ivValidate;
	@BindView(R.id.fragment_my_personal_info_mail_tv)
	TextView tvMail;
	@BindView(R.id.fragment_my_personal_info_address_tv)
	TextView tvAddress;
	@BindView(R.id.fragment_my_personal_info_mail_et)
	EditText etMail;
	@BindView(R.id.fragment_my_personal_info_address_et)
	EditText etAddress;
	@BindView(R.id.fragment_my_personal_info_list_rv)
	RecyclerView profileListRv;

	/**
	 * Its top inset is adjusted in onResume.
	 */
	@BindView(R.id.child_frag_container)
	FrameLayout topFl;

	/**
	 * Read from the arguments under "getAccountDetailResponse" in onViewReady and again in
	 * onResume. hasUnsavedChanges and toggleEdit compare the edit fields against it.
	 */
	private GetAccountDetailResponse accountDetail;
	private Observable<Bitmap> bitmapObservable;
	/**
	 * Built in injectComponent and read in createPresenter, so injection has to happen before the
	 * presenter is created.
	 */
	private MyPersonalInfoComponent component;

	/**
	 * Row ids carried by each PersonalInfoItem; onRowClick and setSwitchState match rows by these
	 * ids, not by list position. The header row built in buildItems uses ROW_RESERVED_2, so
	 * onRowClick ignores taps on it.
	 */
	static final int ROW_ABOUT = 0;
	static final int ROW_RESERVED_1 = 1;
	static final int ROW_RESERVED_2 = 2;
	static final int ROW_LICENCE = 3;
	static final int ROW_UKS = 4;
	static final int ROW_USER = 5;
	static final int ROW_PERMISSION_HEADER = 6;
	static final int ROW_KVKK = 7;
	static final int ROW_ETK = 8;

	/**
	 * Set by createImageFile and read by onActivityResult after a capture, both for the media scan
	 * and as the crop input. It is null if file creation failed, and a camera result arriving
	 * before openCamera ran leaves it unset.
	 */
	private String imagePath;
	/**
	 * Set to true when toggleEdit enters edit mode. Set back to false by onPersonalInfoSaved.
	 */
	private boolean isEditMode = false;
	/**
	 * Set only by onFeaturesReady when feature 10304 is enabled. buildItems needs it, together
	 * with the config flag, to add the permission rows.
	 */
	private boolean hasPermissionFeature = false;
	/**
	 * Decides whether the photo picker offers a third, delete option. It is refreshed by
	 * bindProfileData and onProfilePhotoChanged.
	 */
	private boolean hasProfilePhoto;

	/**
	 * The list most recently built by buildItems, which is also the list handed to the adapter.
	 * updateSwitch indexes it by adapter position and setSwitchState searches it by row id, so
	 * rebuilding the adapter replaces it.
	 */
	private List<PersonalInfoItem> items;

	/**
	 * The key used here must match the key read in onViewReady and onResume. Those methods call
	 * getArguments() without a null check, so the fragment has to be created through this factory.
	 */
	public static MyPersonalInfoFragment newInstance(GetAccountDetailResponse response) {
		MyPersonalInfoFragment fragment = new MyPersonalInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("getAccountDetailResponse", response);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_personal_info;
	}

	@Override
	public void injectComponent(@NonNull AppComponent appComponent) {
		component = DaggerMyPersonalInfoComponent.builder().appComponent(appComponent)
				.build();
		component.inject(this);
	}

	/**
	 * Order matters here. The account detail is read before anything that binds it, and
	 * fillProfessionAndSalary runs before addSalaryWatcher. Because of that, the stored salary
	 * text is shown as it is and is not reformatted by the watcher.
	 */
	@Override
	public void onViewReady(Bundle bundle) {
		txtgelir.clearFocus();
		txtmeslek.clearFocus();
		etMail.clearFocus();
		etAddress.clearFocus();

		getPresenter().init(getContext());

		// Registers this fragment as the BaseFragment back handler, whose onBackPressed sends the
		// press to backClicked.
		backHandler = this;
		accountDetail = (GetAccountDetailResponse) getArguments().getSerializable("getAccountDetailResponse");
		// An unverified e-mail opens the verification dialog each time the view is set up.
		checkEmailVerification();
		bindProfileData();
		bindProfilePicture();
		setupAdapterWithDecoration();
		setSalaryEditorAction();
		fillProfessionAndSalary();
		addSalaryWatcher();
	}

	/**
	 * Shows the given sheet in the parent fragment manager with the bottom sheet theme. The caller
	 * supplies the sheet instance.
	 */
	public void showMernisIncome(MernisIncomeBottomSheetFragment mernisIncomeBottomSheetFragment) {
		mernisIncomeBottomSheetFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
		mernisIncomeBottomSheetFragment.show(getParentFragmentManager(), mernisIncomeBottomSheetFragment.getTag());
	}

	/**
	 * Reformats the salary field as the user types. It keeps the field as a formatted amount
	 * followed by " ₺" and keeps the cursor at the end.
	 */
	public void addSalaryWatcher() {

		txtgelir.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor after the suffix, so a typed digit lands after "₺". For
				// example, "1.234 ₺" becomes "1.234 ₺5", and the cleanup below strips this to
				// "12345" before parsing.
				moveCursorToEnd(txtgelir);
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// setText below re-enters this watcher with the formatted text; this equality
				// check against the last text set stops it, so changing either the formatting
				// or the parsing can make the watcher recurse. An empty field (as the page's view
				// is restored) is left as it is.
				if (editable.toString().equals(stringOne) || editable.length() == 0) {
					return;
				}
				stringOne = String.valueOf(AmountFormatter.parseAmount(txtgelir.getText().toString(), AppContext.getInstance().getConfig().getLocale()));
				// Strips the lira sign, spaces and thousands dots and turns the decimal comma into a
				// dot before parsing. For example "1.234,5" becomes "1234,5", then "1234.5", then
				// 1234.5. Text that is not a number after this makes Double.valueOf throw
				// NumberFormatException.
				stringTwo = AmountFormatter.format(Double.valueOf(String.valueOf(editable.toString().replace("₺", "").replace(" ", "").replace(".", "").replace(",", "."))), AppContext.getInstance().getConfig().getLocale());

				// Remembered in stringOne before setText, so the call that setText triggers
				// matches it and returns early.
				stringOne = stringTwo + " ₺";
				txtgelir.setText(stringOne);

				// If the formatter returns an empty string, the field is cleared instead. That
				// change re-enters the watcher with length 0, and the watcher returns at once.
				if (stringTwo.isEmpty()) {
					txtgelir.getEditableText().clear();
				}
			}
		});

	}

	/**
	 * Shows the cursor and places the selection at the text length, that is, after the last
	 * character.
	 */
	public void moveCursorToEnd(EditText editText) {
		editText.setCursorVisible(true);
		editText.setSelection(editText.getText().length());
	}

	/**
	 * Profession and salary come from the global account in AppContext, not from accountDetail. A
	 * null value leaves its field unchanged.
	 */
	public void fillProfessionAndSalary() {
		String profession = AppContext.getInstance().getAccount().getProfession().getTitle();
		String salary = AppContext.getInstance().getAccount().getSalary();
		if (profession != null) {
			txtmeslek.setText(profession);
		}

		if (salary != null) {
			txtgelir.setText(salary);
		}
	}

	@Override
	public void showProfessionList(ArrayList<ProfessionList> professionLists) {
		ProfessionBottomSheetFragment professionBottomSheetFragment = new ProfessionBottomSheetFragment();
		professionBottomSheetFragment.setType(13);
		professionBottomSheetFragment.setTitle(getText("Kimlik Bilgilerinizi Do\u011frulay\u0131n\u0131z"));
		if (professionLists != null)
			professionBottomSheetFragment.setProfessionList(professionLists);

		professionBottomSheetFragment.onProfessionSelectedListener = bundle -> {

			getPresenter().onProfessionSelected(bundle);
			professionBottomSheetFragment.dismiss();
		};

		professionBottomSheetFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
		professionBottomSheetFragment.show(getParentFragmentManager(), professionBottomSheetFragment.getTag());
	}

	/**
	 * Done only hides the keyboard. Both paths return false, so the editor's default handling of
	 * the action still runs.
	 */
	public void setSalaryEditorAction() {

		txtgelir.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					KeyboardUtils.hideKeyboard(getContext());
					return false;
				}
				return false;
			}
		});
	}

	/**
	 * The picker's options depend on hasProfilePhoto. Positions 0 and 1 are take photo and choose
	 * photo in both cases, and position 2 (delete) is offered only when a photo exists.
	 */
	@OnClick(R.id.fragment_my_personal_info_add_profile_picture_tv)
	public void onClickedAddEditProfileImage() {
		ArrayList<String> items = new ArrayList<>();
		PickerItemList itemList = new PickerItemList(items);

		if (hasProfilePhoto) {
			itemList.setTitle(getText("paycell_app_edit_profile_photo_options_header"));
			items.add(getText("paycell_app_edit_profile_photo_take_photo_btn"));
			items.add(getText("paycell_app_edit_profile_photo_choose_phote_btn"));
			items.add(getText("paycell_app_edit_profile_photo_delete_btn"));
		} else {
			itemList.setTitle(getText("paycell_app_add_profile_photo_options_header"));
			items.add(getText("paycell_app_add_profile_photo_take_photo_btn"));
			items.add(getText("paycell_app_add_profile_photo_choose_photo_btn"));
		}

		PickerDialogFragment dialogFragment = PickerDialogFragment.newInstance(itemList);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
		// The listener's switch maps positions straight to actions, so the order of the items
		// added above has to stay in step with these cases.
		dialogFragment.setOnItemSelectedListener(position -> {
			switch (position) {
				case 0:
					onPrimaryAction();
					break;

				case 1:
					onSecondaryAction();
					break;

				case 2:
					showDeletePhotoDialog();
					break;
			}
		});
	}

	/**
	 * Asks about saving only when there are unsaved changes and the save button is visible, which
	 * is the case while in edit mode. Otherwise it pops straight away.
	 */
	@OnClick(R.id.iv_back)
	public void backClicked() {
		if (hasUnsavedChanges() && tvSave.getVisibility()==View.VISIBLE) {

			// "Vazgeç" pops without saving. "Onayla" goes through toggleEdit(true), which pops and
			// then saves: each button closes the popup itself.
			DialogBuilder dialogBuilder = DialogBuilder.create().setType("ERROR").setMessage("De\u011fi\u015fiklikleri kaydetmek ister misiniz?").setNegativeButtonText("Vazge\u00e7").setNegativeClickListener(view -> getFragmentManager().popBackStackImmediate()).setPositiveButtonText("Onayla").setPositiveClickListener(view -> toggleEdit(true))
					.setCancelable(false).setDismissOnClick(false);
			navigate(ScreenType.DIALOG, new Object[] { dialogBuilder });
			return;
		}
		getFragmentManager().popBackStackImmediate();
	}

	/**
	 * Always reports the press as handled, because backClicked decides whether to pop or to ask
	 * first.
	 */
	@Override
	public boolean onBackPressed() {
		backClicked();
		return true;
	}

	/**
	 * Edit and save share this handler. On the first press toggleEdit enters edit mode, and on the
	 * next press it tries to save.
	 */
	@OnClick({R.id.fragment_my_personal_info_edit_tv, R.id.fragment_my_personal_info_save_tv})
	public void editClicked() {
		toggleEdit(false);
	}

	/**
	 * Runs once from onViewReady with the argument copy of the account detail.
	 */
	private void checkEmailVerification() {
		if (!(accountDetail.isEmailVerified())) {
			showMailVerificationDialog(accountDetail.getEmail());
		}
	}

	/**
	 * Compares the edit fields against the loaded account. getAddress is non-null here because
	 * bindProfileData replaces null with "". A null e-mail is compared as "".
	 */
	private boolean hasUnsavedChanges() {
		return !((accountDetail.getEmail() == null ? "" : accountDetail.getEmail()).equals(etMail.getText().toString())) ||
				!(accountDetail.getAddress().equals(etAddress.getText().toString()));
	}

	/**
	 * Creates the file the camera writes into and records its path in imagePath. Above KitKat,
	 * createTempFile in the app's external pictures directory adds a unique part after the
	 * "IMG_<timestamp>_" prefix, and any exception gives null. On older versions the file is a
	 * plain path in the external storage root and is not created here.
	 */
	@Nullable
	private File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			File storageDir = null;
			try {
				storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				File image = File.createTempFile(imageFileName, ".jpg", storageDir);
				imagePath = image.getAbsolutePath();
				return image;
			} catch (Exception e) {
				e.printStackTrace();
				imagePath = null;
				return null;
			}
		} else {
			File image = new File(Environment.getExternalStorageDirectory(), imageFileName + ".jpg");
			imagePath = image.getAbsolutePath();
			return image;
		}
	}

	/**
	 * Copies the stored values into the edit fields and swaps the text views for them. A null
	 * e-mail, or a null or empty address, leaves that field's current text in place.
	 */
	private void showEditFields() {
		if (accountDetail.getEmail() != null) {
			etMail.setText(accountDetail.getEmail());
		}
		if (accountDetail.getAddress() != null && !accountDetail.getAddress().equals("")) {
			etAddress.setText(accountDetail.getAddress());
		}
		tvVerify.setVisibility(View.GONE);
		ivValidate.setVisibility(View.GONE);
		tvMail.setVisibility(View.GONE);
		tvAddress.setVisibility(View.GONE);
		etMail.setVisibility(View.VISIBLE);
		etAddress.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds view mode. A null address is replaced with "" in accountDetail, which
	 * hasUnsavedChanges relies on when it calls equals on the address.
	 */
	private void bindProfileData() {
		refreshPhotoPermission();
		if (accountDetail.getEmail() != null) {
			// Display is cut to 30 characters. The stored e-mail is kept whole.
			tvMail.setText(AppUtils.truncate(accountDetail.getEmail(), 30));
		}

		if (accountDetail.getAddress() != null) {
			tvAddress.setText(accountDetail.getAddress());
		} else {
			accountDetail.setAddress("");
		}

		// Verified shows green text and a green icon; unverified shows orange text and an orange
		// icon. The icon's visibility is set to VISIBLE further down in both cases, so the icon
		// image is what tells the two states apart.
		if (accountDetail.isEmailVerified()) {
			tvVerify.setText(getText("paycell_personal_info_verified_text"));
			tvVerify.setTextColor(Color.parseColor("#34c759"));
			ivValidate.setImageResource(R.drawable.profile_green_info_icon);
			ivValidate.setVisibility(View.VISIBLE);
		} else {
			tvVerify.setText(getText("paycell_personal_info_verify_text"));
			tvVerify.setTextColor(Color.parseColor("#fa6400"));
			ivValidate.setImageResource(R.drawable.profile_orange_info_icon);
			ivValidate.setVisibility(View.GONE);
		}

		// View mode: the text views are shown and the edit fields are hidden.
		tvVerify.setVisibility(View.VISIBLE);
		ivValidate.setVisibility(View.VISIBLE);
		tvMail.setVisibility(View.VISIBLE);
		tvAddress.setVisibility(View.VISIBLE);
		etMail.setVisibility(View.GONE);
		etAddress.setVisibility(View.GONE);
	}

	/**
	 * Asks ProfilePhotoStore whether a profile photo is stored, and saves the answer in
	 * hasProfilePhoto.
	 */
	private void refreshPhotoPermission() {
		hasProfilePhoto = ProfilePhotoStore.getInstance().hasProfilePhoto(getContext());
	}

	/**
	 * Shows the account holder's initials on a white round background, in a text size worked out
	 * from 30dp. If the initials are empty it shows the default icon with no text. This replaces
	 * any bitmap set by setProfilePicture.
	 */
	private void bindProfilePicture() {
		GetAccountResponse response =  AppContext.getInstance().getAccount();
		String fullName = AmountFormatter.getInitials(response.getFirstName(),response.getLastName());
		if (!TextUtils.isEmpty(fullName)) {
			profilePictureIv.setImageResource(R.drawable.nd_white_round);
			profilePictureIv.setTextColorAndSize(getResources().getColor(R.color.nd_profile_icon_text_color),
					(int) AppUtils.dpToPx(30.0F));
			profilePictureIv.setText(fullName);
		} else {
			profilePictureIv.setImageResource(R.drawable.nd_profile_icon);
			profilePictureIv.setText("");
		}
	}

	/**
	 * Rebuilds the list without adding a decoration. The decoration added in
	 * setupAdapterWithDecoration belongs to the RecyclerView and stays, so a rebuild does not
	 * double the spacing.
	 */
	private void setupAdapter() {
		MyPersonalInfoListAdapter adapter = new MyPersonalInfoListAdapter(buildItems(), this::updateSwitch);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		profileListRv.setLayoutManager(linearLayoutManager);
		profileListRv.setAdapter(adapter);
		profileListRv.setNestedScrollingEnabled(false);
		adapter.setItemClickListener(this);
	}

	private void setupAdapterWithDecoration() {
		MyPersonalInfoListAdapter adapter = new MyPersonalInfoListAdapter(buildItems(), this::updateSwitch);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

		// Spacing in pixels taken from R.dimen.unit10 and passed to CampaignItemDecoration.
		int decorationSpace = getResources().getDimensionPixelSize(R.dimen.unit10);
		profileListRv.addItemDecoration(new CampaignItemDecoration(decorationSpace));
		profileListRv.setClipToPadding(false);

		profileListRv.setLayoutManager(linearLayoutManager);
		profileListRv.setAdapter(adapter);
		profileListRv.setNestedScrollingEnabled(false);
		adapter.setItemClickListener(this);
	}

	/**
	 * Builds the rows and stores them in items, which updateSwitch and setSwitchState later read.
	 * The three agreement rows are added every time. The permission header and the KVKK and ETK
	 * switches are added only when the config allows permissions and hasPermissionFeature is true.
	 */
	public List<PersonalInfoItem> buildItems() {

		View.OnClickListener kvkkClickListener = view -> showPersonalDataEula();

		View.OnClickListener etkClickListener = view -> showCommercialEula();

		items = new ArrayList<>();

		items.add(new PersonalInfoItem(RowType.MAINTITLE, ROW_RESERVED_2, getText("paycell_help_and_support_about_text"), "", "", 0, 0, 0, false));
		items.add(new PersonalInfoItem(RowType.ICONTITLE, ROW_LICENCE, getText("paycell_help_and_support_licence_text"), "", "", 0, R.drawable.info__contract, 0, false));
		items.add(new PersonalInfoItem(RowType.ICONTITLE, ROW_UKS, getText("paycell_login_email_agreement_4"), "", "", 0, R.drawable.info__contract, 0, false));
		items.add(new PersonalInfoItem(RowType.ICONTITLE, ROW_USER, getText("paycell_help_and_support_user_text"), "", "", 0, R.drawable.info__contract, 0, false));

		if (AppContext.getInstance().getConfig().getIsPermissionAvailable() && hasPermissionFeature) {
			items.add(new PersonalInfoItem(RowType.MAINTITLE, ROW_PERMISSION_HEADER, getText("paycell_profile_permission_header"), "", "", 0, 0, 0, false));
			// The switch starts checked when the account's isShowKvkk is false. Tapping the
			// clickable part of the text opens the personal data agreement dialog.
			items.add(new PersonalInfoItem(RowType.SWITCHTITLE, ROW_KVKK,
					AppUtils.makeClickableText(getText("paycell_profile_permission_kvkk_long"), getText("paycell_profile_permission_kvkk_click"), kvkkClickListener),
					"", "", 0, 0, 0, !AppContext.getInstance().getAccount().isShowKvkk()));
			// Same rule as KVKK, using isShowEtk; its clickable text opens the commercial
			// agreement dialog.
			items.add(new PersonalInfoItem(RowType.SWITCHTITLE, ROW_ETK,
					AppUtils.makeClickableText(getText("paycell_profile_permission_etk_long"), getText("paycell_profile_permission_etk_click"), etkClickListener),
					"", "", 0, 0, 0, !AppContext.getInstance().getAccount().isShowEtk()));
		}

		return items;
	}

	/**
	 * Called by the adapter with an adapter position, which is used as an index into items. Only
	 * the KVKK and ETK rows reach the presenter; other rows are ignored.
	 */
	private void updateSwitch(int position, boolean isChecked) {
		if (items == null) {
			return;
		}

		switch (items.get(position).getId()) {
			case ROW_KVKK:
				presenter.updateKvkkPermission(isChecked);
				break;

			case ROW_ETK:
				presenter.updateEtkPermission(isChecked);
				break;
		}
	}

	/**
	 * Finds the first row whose id matches, updates its checked state and redraws that row. With
	 * isDirty set, the new state is also passed to the presenter through updateSwitch, just as a
	 * user toggle would be.
	 */
	@Override
	public void setSwitchState(int rowId, boolean isChecked, boolean isDirty) {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			PersonalInfoItem item = items.get(i);

			if (item.getId() == rowId) {
				item.setChecked(isChecked);
				profileListRv.getAdapter().notifyItemChanged(i);

				if (isDirty) {
					updateSwitch(i, isChecked);
				}
				break;
			}
		}
	}

	/**
	 * Opens the licence agreement using the account's EULA URL.
	 */
	public void licenceClicked() {
		navigate(ScreenType.AGREEMENT, AppContext.getInstance().getAccount().getEulaUrl(), getText("paycell_help_and_support_licence_text"));
	}

	/**
	 * Opens the agreement screen with the UKS URL from the config.
	 */
	public void uksClicked() {
		navigate(ScreenType.AGREEMENT, AppContext.getInstance().getConfig().getUKS(), getText("paycell_login_email_agreement_4"));
	}

	/**
	 * Opens the user agreement with the card EULA URL from the config.
	 */
	public void userClicked() {
		navigate(ScreenType.AGREEMENT, AppContext.getInstance().getConfig().getEula().getCardEulaUrl(), getText("paycell_help_and_support_user_text"));
	}

	/**
	 * Asks the presenter to load professions. showProfessionList is the view method that displays
	 * such a list.
	 */
	@OnClick(R.id.et_meslek)
	public void professionClicked() {
		getPresenter().loadProfessions();
	}

	/**
	 * Rebuilds the list with permission rows when feature id 10304 is among the enabled features.
	 * It returns false in both cases.
	 */
	@Override
	public boolean onFeaturesReady() {
		if (AppUtils.matchesAny(PaycellManagerHub.instance.getEnabledFeatures(), new int[]{10304})) {
			hasPermissionFeature = true;
			setupAdapter();
		}

		return false;
	}

	@Override
	public boolean hasCameraPermission() {
		return PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA);
	}

	@Override
	public boolean hasStoragePermission() {
		return PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void requestStoragePermission() {
		requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
	}

	/**
	 * Camera and storage are requested together under one code, and both must be granted.
	 */
	@Override
	public void requestCameraPermissions() {
		requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_AND_STORAGE);
	}

	/**
	 * Creates the target file first so that imagePath is set before the capture result arrives.
	 * Nothing happens if no app handles the capture intent or if the file could not be created.
	 * The FileProvider authority string has to match the provider declared in the manifest.
	 */
	@Override
	public void openCamera() {
		File photoFile = createImageFile();
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
			if (photoFile != null) {
				Uri uri;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
					uri = FileProvider.getUriForFile(getContext(), "com.sysabex.paycell.myfileprovider", photoFile);
				} else {
					uri = Uri.fromFile(photoFile);
				}
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
			}
		}
	}

	/**
	 * Any image picker may answer. A successful result passes its content Uri to the crop screen.
	 */
	@Override
	public void openGallery() {
		Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
		pickImageIntent.setType("image/*");
		startActivityForResult(pickImageIntent, REQUEST_PICK_IMAGE);
	}

	/**
	 * Goes back to the initials or default icon by calling bindProfilePicture.
	 */
	@Override
	public void refreshProfilePicture() {
		bindProfilePicture();
	}

	/**
	 * Routes taps by row id. ROW_ABOUT goes to the presenter, the reserved ids do nothing, and the
	 * three agreement rows open their agreement screens. Ids with no branch here, such as the
	 * switch rows, do nothing.
	 */
	@Override
	public void onRowClick(int rowId, int position) {
		if (rowId == ROW_ABOUT) {
			getPresenter().onAboutClicked();
			return;
		}

		if (rowId == ROW_RESERVED_1 || rowId == ROW_RESERVED_2) {
			return;
		}

		if (rowId == ROW_LICENCE) {
			licenceClicked();
		} else if (rowId == ROW_UKS) {
			uksClicked();
		} else if (rowId == ROW_USER) {
			userClicked();
		}
	}

	/**
	 * Called by the presenter after a save. toggleEdit also calls it directly when nothing has
	 * changed, to leave edit mode without a request.
	 */
	@Override
	public void onPersonalInfoSaved() {
		// Keeps the local copy matching the edit fields, then returns to view mode.
		accountDetail.setEmail(etMail.getText().toString());
		accountDetail.setAddress(etAddress.getText().toString());
		bindProfileData();

		tvSave.setVisibility(View.GONE);
		tvEdit.setVisibility(View.VISIBLE);
		isEditMode = false;
	}

	/**
	 * Opens the mail dialog in "NOCHECK" mode and replaces its texts. The views are looked up
	 * after show(). Resend hands tvInfo to the presenter along with the context, then tells the
	 * dialog the mail was resent. The dialog cannot be cancelled, so the close icon is the way
	 * out.
	 */
	@Override
	public void showMailVerificationDialog(String email) {
		MailSentDialog verifyDialog = new MailSentDialog(getContext(),
				email,
				"NOCHECK");
		verifyDialog.show();

		TextView tvTitle = verifyDialog.findViewById(R.id.dialog_mail_sent_title_tv);
		TextView tvInfo = verifyDialog.findViewById(R.id.dialog_mail_sent_info_tv);
		TextView tvVerify = verifyDialog.findViewById(R.id.dialog_mail_sent_verify_tv);
		TextView tvResend = verifyDialog.findViewById(R.id.dialog_mail_resend_tv);

		tvTitle.setText(getText("paycell_check_your_mail_text_checkStatusDisabled"));
		tvInfo.setText(getText("paycell_email_info_text_checkStatusDisabled"));
		tvVerify.setText(getText("paycell_verify_text_checkStatusDisabled"));
		tvResend.setText(getText("paycell_email_didnt_get_text_checkStatusDisabled"));

		ImageView ivClose = verifyDialog.findViewById(R.id.dialog_mail_sent_close_iv);
		ivClose.setOnClickListener(view -> verifyDialog.dismiss());

		tvResend.setOnClickListener(view -> {
			((MyPersonalInfoPresenter) getPresenter()).resendVerificationMail(getContext(), tvInfo);
			verifyDialog.onMailResent();
		});

		verifyDialog.setCancelable(false);
	}

	/**
	 * Clears the initials text so it does not draw over the bitmap.
	 */
	@Override
	public void setProfilePicture(Bitmap bitmap) {
		profilePictureIv.setImageBitmap(bitmap);
		profilePictureIv.setText("");
	}

	/**
	 * Refreshes hasProfilePhoto so the next picker offers the right options.
	 */
	@Override
	public void onProfilePhotoChanged() {
		refreshPhotoPermission();
	}

	/**
	 * A cancellable error dialog with a close button, shown by toggleEdit when a changed e-mail
	 * fails validation.
	 */
	public void showEmailErrorDialog() {
		DialogBuilder dialogBuilder = DialogBuilder
				.create()
				.setType("ERROR")
				.setMessage(getText("paycell_manage_account_personal_information_email_error_message"))
				.setTitle(getText("paycell_error_dialog_title"))
				.setShowCloseButton(true)
				.setCancelable(true);
		navigate(ScreenType.DIALOG, new Object[] { dialogBuilder });
	}

	/**
	 * A pick passes mode 1 and the picked Uri to the crop screen. A capture first broadcasts a
	 * media scan of imagePath, then passes mode 2 and the path. A successful crop starts the
	 * upload. A cancelled capture matches none of the branches and goes to super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				navigateForResult(ScreenType.IMAGE_CROP, REQUEST_CROP_IMAGE, new Object[]{ 1, data.getData() });
			}
		} else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
			Intent capturedImageIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(new File(imagePath));
			capturedImageIntent.setData(contentUri);
			getContext().sendBroadcast(capturedImageIntent);

			navigateForResult(ScreenType.IMAGE_CROP, REQUEST_CROP_IMAGE, new Object[]{ 2, imagePath });
		} else if (requestCode == REQUEST_CROP_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				onCropResult();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks the presenter to upload after a successful crop. It takes no data from the crop result
	 * itself.
	 */
	private void onCropResult() {
		presenter.uploadProfilePhoto();
	}

	/**
	 * Storage needs only its first result to be granted. Camera-and-storage needs a non-empty
	 * result array with every entry granted, so an empty array counts as refused. Any refusal
	 * leaves the presenter uncalled.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_WRITE_STORAGE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				presenter.onStoragePermissionGranted();
			}
		} else if (requestCode == REQUEST_CAMERA_AND_STORAGE) {
			boolean allPermissionsGranted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allPermissionsGranted = false;
				}
			}
			if (allPermissionsGranted) {
				presenter.onCameraPermissionGranted();
			}
		}
	}


	/**
	 * isForceEdit comes from the unsaved-changes dialog, and it first pops that dialog. In edit
	 * mode with changes, an unverified e-mail blocks every save, even an address-only one. A
	 * changed e-mail is validated and sent together with the address. If nothing changed, edit
	 * mode ends without a request. Outside edit mode this enters edit mode.
	 */
	public void toggleEdit(boolean isForceEdit) {

		if(isForceEdit) {
			getFragmentManager().popBackStackImmediate();
		}

		KeyboardUtils.hideKeyboard(getContext());

		if (isEditMode) {

			if (hasUnsavedChanges()) {
				String newMail = etMail.getText().toString();
				if (!TextUtils.isEmpty(newMail)) {
					newMail = newMail.trim();
				}
				String newAddress = etAddress.getText().toString();

				if (!accountDetail.isEmailVerified()) {
					showMessage(getText("paycell_manage_account_personal_information_email_not_valid_message"), null, true);
					return;
				} else if (!(accountDetail.getEmail().equals(newMail))) {
					if (AppUtils.isValidEmail(newMail)) {
						getPresenter().updatePersonalInfo(newMail, newAddress);
						return;
					} else {
						showEmailErrorDialog();
						return;
					}
				}
				// An unchanged e-mail is sent as empty so only the address gets updated
				getPresenter().updatePersonalInfo("", newAddress);
			} else {
				onPersonalInfoSaved();
			}
		} else {
			tvSave.setVisibility(View.VISIBLE);
			tvEdit.setVisibility(View.GONE);
			showEditFields();
			isEditMode = true;
		}
	}

	/**
	 * Pops this screen at once, without the unsaved-changes check that backClicked makes.
	 */
	@Override
	public void navigateBack() {
		getFragmentManager().popBackStackImmediate();
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.MY_PERSONAL_INFO;
	}

	/**
	 * Only the approve button has a listener, and it asks the presenter to delete the photo. The
	 * dialog cannot be cancelled.
	 */
	final void showDeletePhotoDialog() {
		DialogBuilder dialogBuilder = DialogBuilder
				.create()
				.setType("CONFIRMATION")
				.setMessage(getText("paycell_app_delete_profile_photo_pop_up_desc"))
				.setNegativeButtonText(getText("paycell_app_delete_profile_photo_pop_up_cancel_btn"))
				.setPositiveButtonText(getText("paycell_app_delete_profile_photo_pop_up_approve_btn"))
				.setPositiveClickListener(view -> presenter.deleteProfilePhoto())
				.setCancelable(false);
		navigate(ScreenType.DIALOG, new Object[] { dialogBuilder });
	}

	/**
	 * Shows the commercial agreement for reading only: the accept button is hidden and the close
	 * icon dismisses the dialog.
	 */
	final void showCommercialEula() {

		AgreementDialog agreementDialog = new AgreementDialog(getContext(), AppContext.getInstance().getConfig().getPaycellCommercialEulaURL(), null, getText("paycell_commercial_eula_title"));
		agreementDialog.show();

		ImageView ivClose = agreementDialog.findViewById(R.id.iv_close);
		TextView tvAccept = agreementDialog.findViewById(R.id.fragment_agreement_dialog_accept_tv);

		ivClose.setOnClickListener(view -> agreementDialog.dismiss());
		tvAccept.setVisibility(View.GONE);
	}

	/**
	 * Shows the personal data agreement in the same way, with accept hidden and close dismissing
	 * the dialog.
	 */
	final void showPersonalDataEula() {

		AgreementDialog agreementDialog = new AgreementDialog(getContext(), AppContext.getInstance().getConfig().getPaycellPersonalDataEulaURL(), null, getText("paycell_personal_data_eula_title"));
		agreementDialog.show();

		ImageView ivClose = agreementDialog.findViewById(R.id.iv_close);
		TextView tvAccept = agreementDialog.findViewById(R.id.fragment_agreement_dialog_accept_tv);

		ivClose.setOnClickListener(view -> agreementDialog.dismiss());
		tvAccept.setVisibility(View.GONE);
	}

	/**
	 * Takes the presenter from the component built in injectComponent.
	 */
	@Override
	@NonNull
	public MyPersonalInfoPresenter createPresenter() {
		return component.presenter();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reads the account detail again from the arguments and rebinds the view-mode fields each time
	 * the fragment resumes. It also adjusts the container's top inset.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ViewUtils.adjustTopInset(this.topFl);
		accountDetail = (GetAccountDetailResponse) getArguments().getSerializable("getAccountDetailResponse");
		bindProfileData();
	}

	/**
	 * Picker position 0: the presenter starts taking a photo.
	 */
	final void onPrimaryAction() {
		presenter.takePhoto();
	}

	/**
	 * Picker position 1: the presenter starts choosing a photo from the gallery.
	 */
	final void onSecondaryAction() {
		presenter.choosePhoto();
	}
}
