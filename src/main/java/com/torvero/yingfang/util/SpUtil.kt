/*
 * Wraps the default MMKV instance as a process-wide key-value store for strings, booleans and
 * ints. SpUtilHolder creates the single SpUtil lazily on the first read of ins or getIns(), and
 * that constructor copies everything from the intelliedu_sp SharedPreferences into MMKV once. No
 * getter returns null: a missing key yields the default passed to MMKV. A fixed family of
 * advertisingSwitch keys has its own getters and setters.
 */
package com.torvero.yingfang.util

import android.content.Context
import android.content.SharedPreferences

import com.torvero.yingfang.MApplication
import com.tencent.mmkv.MMKV

class SpUtil private constructor() {

    private val mmkvInstance = MMKV.defaultMMKV()

    private val mIntellieduSp: SharedPreferences =
        MApplication.getInstance().getSharedPreferences("intelliedu_sp", Context.MODE_PRIVATE)

    /**
     * The migration runs only while hasMigrate is unset: entries are imported, the old file is
     * emptied, and the flag is written last. If the process stops midway, the next start imports
     * again from whatever is left in the old file.
     */
    init {
        val hasMigrate = mmkvInstance.getBoolean("hasMigrate", false)
        if (!hasMigrate) {
            mmkvInstance.importFromSharedPreferences(mIntellieduSp)
            mIntellieduSp.edit().clear().commit()
            mmkvInstance.putBoolean("hasMigrate", true)
        }
    }


    fun putContent(key: String, content: String) {
        mmkvInstance.edit().putString(key, content).apply()
    }

    fun putBoolContent(key: String, content: Boolean) {
        mmkvInstance.edit().putBoolean(key, content).apply()
    }

    /**
     * The default passed to MMKV is non-null, so the !! holds and a missing key yields that
     * default rather than null.
     */
    fun getContent(key: String): String {
        val content = mmkvInstance.getString(key, "")
        return content!!
    }

    fun getBoolContent(key: String): Boolean {
        val content = mmkvInstance.getBoolean(key, false)
        return content
    }

    fun getBoolContent(key: String, defaultValue: Boolean): Boolean {
        val content = mmkvInstance.getBoolean(key, defaultValue)
        return content
    }

    /**
     * Missing ints read as 0, which cannot be told apart from a stored 0.
     */
    fun getIntContent(key: String): Int {
        val content = mmkvInstance.getInt(key, 0)
        return content
    }

    /**
     * advertisingSwitch and its _1 to _6 variants are separate keys, and each reads as 0 when
     * unset.
     */
    fun getAdFlgIntContent(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch", 0)
        return content
    }

    fun putAdFlgIntContent(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch", conent).commit()
    }

    object SpUtilHolder {
        val spUtil = SpUtil()
    }

    companion object {
        @get:JvmName("insProperty")
        val ins: SpUtil
            get() = SpUtilHolder.spUtil
        @JvmStatic fun getIns() = ins
    }

    fun getAdFlgIntContent_1(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_1", 0)
        return content
    }

    fun putAdFlgIntContent_1(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_1", conent).commit()
    }

    fun getAdFlgIntContent_2(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_2", 0)
        return content
    }

    fun putAdFlgIntContent_2(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_2", conent).commit()
    }

    fun getAdFlgIntContent_3(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_3", 0)
        return content
    }

    fun putAdFlgIntContent_3(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_3", conent).commit()
    }

    fun getAdFlgIntContent_4(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_4", 0)
        return content
    }

    fun putAdFlgIntContent_4(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_4", conent).commit()
    }

    fun getAdFlgIntContent_5(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_5", 0)
        return content
    }

    fun putAdFlgIntContent_5(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_5", conent).commit()
    }

    fun getAdFlgIntContent_6(): Int {
        val content = mmkvInstance.getInt("advertisingSwitch_6", 0)
        return content
    }

    fun putAdFlgIntContent_6(conent: Int) {
        mmkvInstance.edit().putInt("advertisingSwitch_6", conent).commit()
    }


    fun putIntConent(key: String, conent: Int) {
        mmkvInstance.edit().putInt(key, conent).commit()
    }

    /**
     * Removes the key whatever type of value is stored under it, despite the name.
     */
    fun removeIntConent(key: String) {
        mmkvInstance.edit().remove(key).commit()
    }
}
