/*
 * Keeps one Java-serialized value in memory and mirrors it to a file under the app's cache
 * directory. The constructor reads the file right away. setValue changes only memory, and save
 * must be called to write the value out. Read and write errors are swallowed, so a failed load
 * leaves the value null.
 */
package com.dordelio.app.session;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可序列化对象的缓存类
 */
public class SerialCache<T extends Serializable> {
    File file;
    T value;

    protected SerialCache(Context context, String addr) {
        // addr is appended as plain text, so it needs a leading separator, as in "/user.ser".
        file = new File(context.getCacheDir().getAbsolutePath() + addr);
        load();
    }

    //加载
    private void load() {
        if (file.exists()) {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // The cast is unchecked, so a file holding another type only fails where the value
                // is used.
                value = (T) ois.readObject();
                ois.close();
            } catch (Exception e) {
                try {
                    if (fis != null) fis.close();
                } catch (IOException x) {
                }
            }
        }
    }

    //设置内存中的值
    public SerialCache setValue(T value) {
        this.value = value;
        // Returns this so a caller can chain setValue(x).save().
        return this;
    }

    /**
     * 获取值
     *
     * @return 可能为null
     */
    public T getValue() {
        return this.value;
    }


    //将内存中的值保存到文件中去
    public void save() {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(value);
            oos.close();
        } catch (IOException e) {
            try {
                if (fos != null) fos.close();
            } catch (IOException x) {
            }
        }
    }

    //删除文件Return true if this file was deleted, false otherwise.
    public boolean deleteFile() {
        // The in-memory value is cleared only when a file existed and was deleted.
        if (file.exists() && file.delete()) {
            value = null;
            return true;
        } else {
            return false;
        }
    }
}
