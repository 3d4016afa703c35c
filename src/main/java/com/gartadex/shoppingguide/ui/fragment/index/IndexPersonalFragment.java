/*
 * Shows the personal or profile tab and forwards each row tap to an IndexPersonalPresenter, which
 * gets the fragment back as its TabItemViews. ButterKnife fills the view fields in onCreateView
 * and clears them in onDestroyView. initView wires the click rows and marks the view as created.
 * loadData asks the presenter for data only once the tab is both visible and created. The
 * presenter reads and updates the logo, cache size, version text and version row through the four
 * getters.
 */
package com.gartadex.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.IndexPersonalPresenterImpl;
import com.gartadex.shoppingguide.presenter.fragment.contract.IndexPersonalPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.TabItemViews;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener,TabItemViews {

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Stays null until initListener runs. loadData and onClick both dereference it, so
     * initListener must have run before either can fire.
     */
    private IndexPersonalPresenter presenter;

    // Returns true for every key except the back key.
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores the given tag under the "tag" key in the argument bundle, so it is attached to the
     * fragment before it is added. A null tag is stored as-is.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag",tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Both inherited flags must be true. For example, a tab that becomes visible before its
        // view exists skips loading here and loads later when initView calls this method.
        if (isVisibleToUser && isViewCreated) {
            presenter.initData();
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated layout without adding it to
        // container.
        rootView = inflater.inflate(R.layout.fragment_index_personal,container,false);
    }

    @Override
    protected void initView() {
        // All eleven clickable rows share this fragment as their listener, and onClick tells them
        // apart by id. linearVersionName is not registered, so taps on it do nothing here.
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // The flag must be set before the loadData call. Otherwise loadData would see the view as
        // not yet created and skip the presenter.
        isViewCreated = true;
        loadData();
    }

    @Override
    public void initListener() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind runs after super returns, so the annotated fields are only non-null
        // once this method has finished.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public ImageView getIconView() {
        return imagePersonalTopLogo;
    }

    @Override
    public TextView getCacheSizeText() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionNameText() {
        return tvPersonalVersionName;
    }

    /**
     * Returns the version-name row rather than a generic item, for the presenter to act on.
     */
    @Override
    public LinearLayout getItemLayout() {
        return linearVersionName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super.onDestroyView. From then on every bound field is null, so nothing
        // may use the getters or the fields until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, using two presenter entry points with fixed numeric
        // codes. The footprint, suggestion, service and about-us rows go to toOtherPage with 20005
        // to 20008. The order, cart, logistics and after-sale rows go to toTradePage with 30001 to
        // 30004. For example, tapping linear_to_mycar calls toTradePage(30001). Any other id,
        // including the version row, falls through with no action.
        switch (v.getId()) {
            case R.id.linear_personal_foot:
                presenter.toOtherPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.toOtherPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.toOtherPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.shareApp();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:
                presenter.toOtherPage(20008);
                break;
            case R.id.linear_to_myorder:
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.toTradePage(30004);
                break;
        }
    }
}
