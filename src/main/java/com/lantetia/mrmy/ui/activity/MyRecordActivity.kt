/*
 * Shows the shared App.myData list in a RecyclerView, redraws it when the screen comes back, and
 * saves it under "userdata" when the screen stops.
 */
package com.lantetia.mrmy.ui.activity

import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityMyRecordBinding
import com.lantetia.mrmy.ext.save
import com.lantetia.mrmy.ui.fragment.MyRecordAdapter

class MyRecordActivity : BaseActivity<ActivityMyRecordBinding>(ActivityMyRecordBinding::inflate) {

    private var adapter: MyRecordAdapter? = null
    /**
     * This flag stays false through the first onResume, so the adapter built in initialization is
     * not refreshed at once. Every later resume redraws it to show changes made to the shared
     * list.
     */
    private var reload = false
    override fun initialization() {
        binding.back.setOnClickListener {
            finish()
        }
        adapter = MyRecordAdapter(App.myData)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        if (reload) adapter?.notifyDataSetChanged()
        reload = true
    }

    override fun onStop() {
        super.onStop()
        // An empty list is never saved, so removing every entry leaves the previously saved
        // "userdata" untouched.
        if (App.myData.isEmpty()) return
        save(App.myData, "userdata")
    }
}
