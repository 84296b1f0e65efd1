/*
 * Shows a settings button and, in a RecyclerView, the entries from all twelve App data lists whose
 * agreeStatus is 1. The list is rebuilt in onResume with a new adapter, so changes made to those
 * lists elsewhere appear whenever the fragment resumes. binding.desc is shown only while the
 * filtered list is empty.
 */
package com.lantetia.mrmy.v2

import android.content.Intent
import android.view.View
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseFragment
import com.lantetia.mrmy.databinding.FragmentThirdBinding
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.ui.activity.SettingActivity
import com.lantetia.mrmy.ui.fragment.ThirdAdapter

class ThirdFragment:BaseFragment<FragmentThirdBinding>(FragmentThirdBinding::inflate) {
    private var adapter: ThirdAdapter? = null

    override fun initialization() {
        binding.setting.setOnClickListener {
            activity?.run {
                startActivity(Intent(this, SettingActivity::class.java).putExtras())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setData()
    }

    private fun setData(){
        val data: List<Data> = App.aiguoData + App.aiqingData + App.daodeData + App.leguanData +
                App.lizhiData + App.renshengData + App.shijianData + App.xuexiData +
                App.zhihuiData + App.zhiyuData + App.zhuanzhuData + App.zuorenData
        // If all twelve lists are empty, the method returns before touching the adapter or desc,
        // so the previous state stays on screen.
        if (data.isEmpty()) {
            return
        }
        val filter = data.filter { it.agreeStatus == 1 }
        adapter = ThirdAdapter(filter.toMutableList())
        binding.recyclerView.adapter = adapter
       val count = adapter?.itemCount?:return
        if(count == 0){
            binding.desc.visibility = View.VISIBLE
        }else{
            binding.desc.visibility = View.GONE
        }
    }

}
