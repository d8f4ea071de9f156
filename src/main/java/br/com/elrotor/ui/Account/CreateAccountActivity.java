/*
 * Runs a paged account-creation screen: a ViewPager of pages and one shared next button that each
 * page drives through an ICreateAccountCallback it registers with addCreateAccountCallback.
 * Callbacks are looked up by list index using the pager position, so registration order decides
 * which page each callback serves. A click on the button goes to the current page's onSetNextPage,
 * and every scroll report sends the shared errors map to that position's onChangePage. Pages call
 * changeViewPager to switch page, store the user, set the button label and replace the errors. The
 * Up button steps from page 1 back to page 0, and on any other page it closes the screen.
 */
package br.com.elrotor.ui.Account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import br.com.elrotor.R;
import br.com.elrotor.adapters.CreateAccountPagerAdapter;
import br.com.elrotor.callbacks.ICreateAccountCallback;
import br.com.elrotor.models.User;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateAccountActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar mToolbar;
    @BindView(R.id.pager_layout) ViewPager mViewPager;
    @BindView(R.id.btn_create_account) Button mNextButton;

    /**
     * Field messages keyed by field name. Every scroll report passes this map to a page callback,
     * and changeViewPager replaces it only when given a non-null map.
     */
    public Map<String, String> errors = new HashMap<>();
    /**
     * Created on the first registration. Index i is the callback for pager position i.
     */
    List<ICreateAccountCallback> callbacks;
    /**
     * The last user handed to changeViewPager.
     */
    public User mUser;

    @Override protected void initState(Bundle savedInstanceState) {

    }

    @Override protected void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        applyFontForToolbarTitle(this, mToolbar);
    }

    @Override protected void initListeners(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mViewPager.setAdapter(new CreateAccountPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost page that is visible while the pager scrolls. It
                // indexes straight into callbacks, so that position must already have a registered
                // callback.
                callbacks.get(position).onChangePage(errors);
            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_create_account;
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        // Reports the screen name: the create_account string, upper-cased.
        analytics(getResources().getString(R.string.create_account).toUpperCase());
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    public void addCreateAccountCallback(ICreateAccountCallback callback) {
        if (callbacks == null) callbacks = new ArrayList<>();
        // Only the first two registrations are kept and later ones are dropped, so the indexes
        // stay at 0 and 1 in registration order.
        if (callbacks.size() < 2) this.callbacks.add(callback);
    }

    @OnClick(R.id.btn_create_account)
    public void onClickButton(){
        // Hands the shared button to whichever callback sits at the current pager index.
        callbacks.get(mViewPager.getCurrentItem())
                 .onSetNextPage(mNextButton);
    }

    /**
     * For example, changeViewPager(1, user, null) stores the user, moves to page 1, labels the
     * button "FINALIZAR" and keeps the existing errors.
     */
    public void changeViewPager(int pageTo, final User user, @Nullable final Map<String, String> errors) {
        this.mUser = user;
        mViewPager.setCurrentItem(pageTo);

        // Any page other than 0 gets "FINALIZAR"; page 0 gets "PRÓXIMO".
        if (mViewPager.getCurrentItem() != 0) mNextButton.setText("FINALIZAR");
        else mNextButton.setText("PRÓXIMO");

        if (errors != null) this.errors = errors;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Only page 1 consumes Up by stepping back one page. Otherwise the activity finishes
            // and the event still reaches super.
            if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                return true;
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
