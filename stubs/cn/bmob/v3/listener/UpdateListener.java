package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for Bmob's listener of an update: null, or the error. */
public interface UpdateListener {
    void done(BmobException e);
}
