/*
 * A fragment shows a custom page in a WebView under a toolbar, with a progress bar and toast
 * messages driven by its presenter. setupViews installs the toolbar as the action bar and
 * subscribes the presenter's color observer to the stored store's live data. It then asks the
 * presenter to load the page. showPage puts a page's title and HTML on screen, and setToolbarColor
 * recolors the toolbar, action bar and status bar; both use the bound views, so they need binding
 * to have run.
 */
package com.ellenia.direto.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.BasePresenterFragment;
import com.ellenia.direto.interfaces.presenters.BasePresenter;
import com.ellenia.direto.model.CustomPage;
import com.ellenia.direto.presenters.AboutUsPresenter;
import com.ellenia.direto.presenters.LoadColorsObserver;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.utils.StatusBarColor;
import com.ellenia.direto.utils.Utils;
import com.ellenia.musicStore.R;

public class AboutUsFragment extends BasePresenterFragment {
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.ellenia.direto.R.id.webview)
    WebView mWebView;

    @Override
    public final void showLoading() {
        this.mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        this.mLoading.setVisibility(View.GONE);
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public final void setupViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This title stands until showPage replaces it with the page's own title.
        this.mToolbar.setTitle(getActivity().getString(R.string.side_menu_about_us));
        this.mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        // The cast holds only if the presenter returned here is the AboutUsPresenter built by
        // createPresenter.
        AboutUsPresenter presenter = (AboutUsPresenter) getPresenter();
        StoreRepository repository = presenter.storeRepository.getValue();
        // A missing store_id falls back to 0, and the next line maps a null boxed Long to 0 too.
        Long storeId = AppPreferences.Companion.getInstance().getLong("store_id", 0L);
        // The presenter is the lifecycle owner, so the color observer follows the presenter's
        // lifecycle rather than the fragment's.
        repository.getStoreLiveData(storeId != null ? storeId : 0L).observe(presenter, new LoadColorsObserver(presenter));
        presenter.loadPage();
    }

    private void onNavigationClick(View v) {
        getActivity().onBackPressed();
    }

    public final void showPage(CustomPage page) {
        this.mToolbar.setTitle(page.getTitle());
        // JavaScript is switched on before loading so scripts inside the page content can run.
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        // The content goes through Utils.formatHtml first; the empty base and history URLs give
        // relative links no base to resolve against.
        this.mWebView.loadDataWithBaseURL("", Utils.formatHtml(page.getContent()), "text/html", "UTF-8", "");
    }

    public final void setToolbarColor(int toolbarColor) {
        this.mToolbar.setBackgroundColor(toolbarColor);
        // The action bar background changes only when an activity and its support action bar both
        // exist; the toolbar and status bar are colored either way.
        if (!(getActivity() == null || ((AppCompatActivity) getActivity()).getSupportActionBar() == null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(toolbarColor));
        }
        StatusBarColor.INSTANCE.setStatusBarColor(getActivity(), toolbarColor, true);
    }
}
