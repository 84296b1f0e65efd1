package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for Bmob's listener of a sign-up or login: the user, or the error. */
public interface SaveListener<T> {
    void done(T result, BmobException e);
}
