/*
 * Bmob's SDK signs up and logs in over the network against its server; this stub instead keeps
 * passwords and emails in the device's shared preferences and calls each listener before the
 * method returns.
 */
package cn.bmob.v3;

import android.content.SharedPreferences;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for Bmob's user: accounts kept on the device by Bmob. signUp refuses a taken name, login
 * an unknown name or a wrong password; either makes the account the current user.
 */
public class BmobUser {
    private static BmobUser currentUser;
    private String username;
    private String password;
    private String email;

    public static <T extends BmobUser> T getCurrentUser(Class<T> type) {
        return type.cast(currentUser);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SuppressWarnings("unchecked")
    public <T extends BmobUser> void signUp(SaveListener<T> listener) {
        SharedPreferences accounts = Bmob.accounts();
        if (accounts.contains("password:" + username)) {
            listener.done(null, new BmobException("username already taken"));
            return;
        }
        accounts.edit().putString("password:" + username, password).commit();
        currentUser = this;
        listener.done((T) this, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends BmobUser> void login(SaveListener<T> listener) {
        SharedPreferences accounts = Bmob.accounts();
        if (password == null || !password.equals(accounts.getString("password:" + username, null))) {
            listener.done(null, new BmobException("username or password incorrect"));
            return;
        }
        email = accounts.getString("email:" + username, null);
        currentUser = this;
        listener.done((T) this, null);
    }

    public void update(UpdateListener listener) {
        Bmob.accounts().edit().putString("email:" + username, email).commit();
        listener.done(null);
    }
}
