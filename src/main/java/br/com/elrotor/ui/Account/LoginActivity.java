package br.com.elrotor.ui.Account;

import android.content.Intent;
import android.os.Bundle;

import br.com.elrotor.R;
import br.com.elrotor.models.User;
import br.com.elrotor.ui.Base.BaseActivity;

import com.google.gson.Gson;

/**
 * Login screen: hosts LoginFragment and receives the account that CreateAccountActivity returns
 * for request code 16, whose e-mail is put in the login form.
 */
public class LoginActivity extends BaseActivity {

    LoginFragment loginFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_fragment);
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.login_fragment, loginFragment).commitNow();
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == RESULT_OK && data != null) {
            User user = new Gson().fromJson(data.getStringExtra("br.com.elrotor.user"), User.class);
            if (user != null) loginFragment.mEmail.setText(user.getEmail());
        }
    }
}
