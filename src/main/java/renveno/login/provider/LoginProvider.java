/*
 * Contract that DallatixLogin drives: attach a host, add listeners, start a login, pass activity
 * results through and destroy when done.
 */
package renveno.login.provider;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import renveno.login.callback.LoginListener;

public interface LoginProvider {

    void login();

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachActivity(Activity activityVar);

    void attachFragment(Fragment fragment);


    void setListener(LoginListener listener);

}
