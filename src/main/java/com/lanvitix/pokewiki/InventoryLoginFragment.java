/*
 * Shows a login screen where the user picks either a Google authorization code or a PTC user name
 * and password, then logs into the PokemonGo API off the main thread. onActivityCreated sets up
 * the views and restores the saved login fields and refresh token from the activity's private
 * preferences. When login is clicked, it checks the input, saves it and starts PokeGoLoginTask.
 * The task builds a credential provider, retries on server errors and stores the resulting
 * PokemonGo client in the activity's go field, reporting each step in login_error_msgs. A refresh
 * token gained from a new Google code is written back to preferences so the same code can later
 * sign in without another exchange.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pokegoapi.api.PokemonGo;
import com.pokegoapi.auth.GoogleUserCredentialProvider;
import com.pokegoapi.auth.PtcCredentialProvider;
import com.pokegoapi.exceptions.LoginFailedException;
import com.pokegoapi.exceptions.RemoteServerException;

import okhttp3.OkHttpClient;

public class InventoryLoginFragment extends Fragment {

    private View view;
    /**
     * Shared status line: the click handler writes validation errors here and the login task
     * writes its progress messages here.
     */
    public TextView login_error_msgs;
    private EditText userNameorEmail, user_password, auth_code;
    private MainActivity activity;
    private LinearLayout google_linearlayout, ptc_linearlayout;
    private RadioGroup login_group;
    /**
     * Both are loaded from preferences in onActivityCreated and read by the background task, which
     * reuses refresh_token only when the entered code equals authCodeForRefresh.
     */
    public String refresh_token, authCodeForRefresh;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in a field because onActivityCreated looks up every child view
        // through it.
        view = inflater.inflate(R.layout.fragment_inventory_login, container, false);
        setHasOptionsMenu(false);

        return view;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity; the task later writes activity.go and
        // calls showInventory and isNetworkConnected on it.
        activity = (MainActivity)getActivity();
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pokemon Solid.ttf");
        Typeface worksans = Utilities.getWorkSans(getContext());
        TextView inventory_title = (TextView) view.findViewById(R.id.inventory_title);
        inventory_title.setTypeface(tf);
        TextView connect_go_txt = (TextView)view.findViewById(R.id.connect_go_txt);
        login_error_msgs = (TextView)view.findViewById(R.id.login_error_msgs);
        connect_go_txt.setTypeface(worksans);
        login_error_msgs.setTypeface(worksans,Typeface.BOLD);
        google_linearlayout = (LinearLayout)view.findViewById(R.id.google_linearlayout);
        ptc_linearlayout = (LinearLayout)view.findViewById(R.id.ptc_linearlayout);
        // Both panels start hidden; the radio listener below shows the one that matches the
        // checked button.
        google_linearlayout.setVisibility(View.GONE);
        ptc_linearlayout.setVisibility(View.GONE);
        userNameorEmail = (EditText)view.findViewById(R.id.userNameorEmail);
        user_password = (EditText)view.findViewById(R.id.user_password);
        auth_code = (EditText)view.findViewById(R.id.auth_code);
        login_group = (RadioGroup) view.findViewById(R.id.login_group);
        login_group.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener()
            {
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Any other checked id, such as -1 after a cleared selection, leaves both
                    // panels as they were.
                    if(checkedId==R.id.login_google)
                    {
                        google_linearlayout.setVisibility(View.VISIBLE);
                        ptc_linearlayout.setVisibility(View.GONE);
                    }else if(checkedId==R.id.login_ptc){
                        google_linearlayout.setVisibility(View.GONE);
                        ptc_linearlayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        );
        Button googleBtn = (Button)view.findViewById(R.id.googleBtn);
        googleBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Opens the Google OAuth consent page in the browser; the out-of-band
                        // redirect URI makes Google show the code on the page, and the user then
                        // types it into the auth_code field.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.google.com/o/oauth2/auth?client_id=YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com&redirect_uri=urn%3Aietf%3Awg%3Aoauth%3A2.0%3Aoob&response_type=code&scope=openid%20email%20https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email"));
                        startActivity(browserIntent);
                    }
                }
        );
        // Default
        login_group.check(R.id.login_google);
        // Restoring runs after the default check, so a saved "PTC" replaces the Google default and
        // triggers the listener again. Each field is filled only when its saved value is non-null,
        // and the saved code also becomes authCodeForRefresh, pairing it with the stored refresh
        // token.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        if(preferences.contains("loginType")) {
            String tmpLoginType = preferences.getString("loginType", null);
            String tmpUser = preferences.getString("userName", null);
            String tmpPass = preferences.getString("passWord", null);
            String tmpAuth = preferences.getString("authCode", null);
            refresh_token = preferences.getString("refreshToken", null);
            if(tmpLoginType!=null && tmpLoginType.equals("PTC")) {
                login_group.check(R.id.login_ptc);
            }
            if(tmpUser!=null) {
                userNameorEmail.setText(tmpUser);
            }
            if(tmpPass!=null) {
                user_password.setText(tmpPass);
            }
            if(tmpAuth!=null) {
                auth_code.setText(tmpAuth);
                authCodeForRefresh = tmpAuth;
            }
        }
        Button loginBtn = (Button)view.findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The network check comes first, so nothing is checked or saved while
                        // offline.
                        if(!activity.isNetworkConnected()) {
                            login_error_msgs.setText("Not connected to any network. Please connect before log in.");
                            return;
                        }
                        int checked_id = login_group.getCheckedRadioButtonId();
                        // "None" remains only when neither radio button is checked.
                        String loginType = "None";
                        if(checked_id==R.id.login_google) {
                            loginType = "Google";
                        }else if(checked_id==R.id.login_ptc) {
                            loginType = "PTC";
                        }
                        String dialogMessage = "";
                        String userName = userNameorEmail.getText().toString().trim();
                        String passWord = user_password.getText().toString().trim();
                        String authCode = auth_code.getText().toString().trim();
                        // Only the first missing field is reported: for PTC with an empty user
                        // name and password, only the user name message appears.
                        if(loginType.equals("None")) {
                            dialogMessage = "Please select a login type";
                        }else if(loginType.equals("PTC")) {
                            if(userName.length()==0) {
                                dialogMessage = "Please enter a user name";
                            }else if(passWord.length()==0) {
                                dialogMessage = "Please enter the pass_word";
                            }
                        }else if(loginType.equals("Google")) {
                            if(authCode.length()==0) {
                                dialogMessage = "Please enter the code from Google login";
                            }
                        }
                        if(dialogMessage.length()>0) {
                            login_error_msgs.setText(dialogMessage);
                        }else{
                            // All four fields are saved before the outcome is known, including
                            // those the chosen type does not use, and these are what
                            // onActivityCreated restores next time.
                            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("loginType",loginType);
                            editor.putString("userName", userName);
                            editor.putString("passWord", passWord);
                            editor.putString("authCode", authCode);
                            editor.apply();
                            PokeGoLoginTask task = new PokeGoLoginTask();
                            // The argument order must match the indices 0 to 3 that doInBackground
                            // reads.
                            task.execute(loginType,userName,passWord,authCode);
                        }
                    }
                }
        );
    }

    public class PokeGoLoginTask extends AsyncTask<String,String,Boolean> {

        /**
         * Set only when a Google code is exchanged for a new token; onPostExecute saves it whether
         * or not the login succeeded.
         */
        String newRefreshToken = null;

        protected void onPreExecute(){
            super.onPreExecute();
            login_error_msgs.setText("Attempting to login...");
        }

        protected Boolean doInBackground(String...params) {

            // A different argument count returns without publishing anything, so the status stays
            // at "Attempting to login...".
            if(params.length!=4) {
                return false;
            }
            String loginType = params[0];
            String userName = params[1];
            String passWord = params[2];
            String authCode = params[3];
            OkHttpClient httpClient = new OkHttpClient();
            int tryCount = 0;
            // Only a RemoteServerException loops; every other path returns. Three server failures
            // give tryCount values 1, 2 and 3 with waits of 1000, 2000 and 3000 ms, then the loop
            // ends with the message below.
            while(tryCount<3)
            {
                try{
                    if(loginType.equals("Google") && authCode.length()>0)
                    {
                        GoogleUserCredentialProvider provider = new GoogleUserCredentialProvider(httpClient);
                        // The refresh-token provider replaces the one built above and skips the
                        // code exchange, which works only while the stored token belongs to this
                        // same code.
                        if(authCode.equals(authCodeForRefresh) && refresh_token!=null) {
                            provider = new GoogleUserCredentialProvider(httpClient,refresh_token);
                        }else{
                            // We need to obtain the refresh token from the code
                            provider.login(authCode);
                            // Only this local field gets the new token; refresh_token itself
                            // changes only when onActivityCreated reads preferences again.
                            newRefreshToken = provider.getRefreshToken();
                        }
                        publishProgress(new String[]{"Logging in using Google Token..."});
                        try{
                            // A fixed two-second pause before the client is built; an interrupt
                            // ends the task as a failure.
                            Thread.sleep(2000);
                        }catch(InterruptedException e) {
                            return false;
                        }
                        // Written from the background thread; onPostExecute checks it for non-null
                        // before opening the inventory.
                        activity.go = new PokemonGo(provider, httpClient);
                        publishProgress(new String[]{"Successfully logged in."});
                        return true;
                    }else if(loginType.equals("PTC") && userName.length()>0 && passWord.length()>0)
                    {
                        PtcCredentialProvider provider = new PtcCredentialProvider(httpClient, userName, passWord);
                        publishProgress(new String[]{"Logging in using Pokemon Trainer Club..."});
                        try{
                            Thread.sleep(2000);
                        }catch(InterruptedException e) {
                            return false;
                        }
                        activity.go = new PokemonGo(provider, httpClient);
                        publishProgress(new String[]{"Successfully logged in."});
                        return true;
                    }
                    // Reached only when the type and fields match neither branch, which the click
                    // handler's validation rules out for its own calls.
                    return false;
                }catch(LoginFailedException e) {
                    publishProgress(new String[]{"Login Failed. Please ensure your username/password is correct, and you are connected to the Internet."});
                    return false;
                } catch(RemoteServerException e) {
                        tryCount++;
                    try{
                        publishProgress(new String[]{"Server did not respond. Trying again #" + tryCount});
                        Thread.sleep(tryCount*1000);
                    }catch(InterruptedException ee) {
                        return false;
                    }
                } catch(Exception e)
                {
                    // Any other exception ends at once without a retry, with the message chosen by
                    // loginType.
                    if(loginType.equals("Google")) {
                        publishProgress(new String[]{"Auth failed, please make sure your Google authentication code is correct and try again."});
                    }else {
                        publishProgress(new String[]{"Auth failed, please make sure your PTC username/pwd is correct and you have done the email verification of PTC"});
                    }
                    return false;
                }
            }
            // Reached only after three server failures in a row.
            publishProgress(new String[]{"Login Failed. Please ensure that you are connected to the Internet."});
            return false;
        }

        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // The token is saved even when b is false, for example when a later step failed after
            // the code exchange.
            if(newRefreshToken!=null) {
                SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("refreshToken", newRefreshToken);
                editor.apply();
            }
            // isAdded prevents switching to the inventory if the fragment is no longer attached to
            // its activity by the time the task finishes.
            if(b && activity.go!=null && isAdded()) {
                activity.showInventory();
            }
        }

        protected void onProgressUpdate(String ...values) {
            super.onProgressUpdate(values);
            // Only the first value is shown; every publishProgress call here passes a single
            // string.
            login_error_msgs.setText(values[0]);
        }

    }
}
