/*
 * Shows one category of Data records in a RecyclerView, chosen by the index argument, in one of
 * three views chosen by the position argument: all records, or only those with agreeStatus 1 or 2.
 * newInstance stores the arguments, initialization maps the index to an App list and key, and
 * setData builds a ContentAdapter. In the full view, when App.good is false, only the first LIMIT
 * records are shown. The rest wait in mData until setAddDataNotify appends them, a step offered by
 * a dialog once the list is scrolled to its end. The fragment listens on EventBus between onStart
 * and onStop, so the filtered views rebuild on OnRefresh.
 */
package com.lantetia.mrmy.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.lantetia.mrmy.DialogUtil
import com.lantetia.mrmy.ToastUtils
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseFragment
import com.lantetia.mrmy.databinding.FragmentContentBinding
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.OnRefresh

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContentFragment : BaseFragment<FragmentContentBinding>(FragmentContentBinding::inflate) {
    /**
     * index selects the category (1 to 12) and position selects the view (0 for all records, 1 and
     * 2 filtered by agreeStatus). status mirrors position once setData has run, and it gates the
     * end-of-list dialog.
     */
    private var index = 1
    private var position = 0
    private var status = 0
    private val LIMIT = 15
    private var adapter: ContentAdapter? = null
    private var mData = mutableListOf<Data>()

    override fun initialization() {
        // Throws if the fragment was created without arguments. A missing key reads as 0, which
        // matches no category and leaves the RecyclerView without an adapter.
        index = arguments?.getInt(KEY_INDEX)!!
        position = arguments?.getInt(KEY_POSITION)!!
        when (index) {
            1 -> setData(App.aiguoData, position, "aiguo")
            2 -> setData(App.zuorenData, position, "zuoren")
            3 -> setData(App.shijianData, position, "shijian")
            4 -> setData(App.aiqingData, position, "aiqing")
            5 -> setData(App.renshengData, position, "rensheng")
            6 -> setData(App.lizhiData, position, "lizhi")
            7 -> setData(App.zhiyuData, position, "zhiyu")
            8 -> setData(App.daodeData, position, "daode")
            9 -> setData(App.leguanData, position, "leguan")
            10 -> setData(App.zhihuiData, position, "zhihui")
            11 -> setData(App.xuexiData, position, "xuexi")
            12 -> setData(App.zhuanzhuData, position, "zhuanzhu")
        }
    }

    private fun setData(data: List<Data>, position: Int, key: String) {
        when (position) {
            0 -> {
                // Truncation applies to every category except index 1. For example, 40 records
                // show the first 15 and hold the other 25 in mData. With 15 records or fewer,
                // nothing is held back.
                if (index != 1 && data.size > LIMIT && !App.good) {
                    adapter = ContentAdapter(data.subList(0, LIMIT).toMutableList(), key, position)
                    mData = data.subList(LIMIT, data.size).toMutableList()
                } else {
                    adapter = ContentAdapter(data.toMutableList(), key, position)
                }
                status = 0
            }

            1 -> {
                // The filtered lists are new lists built from the App data, so a later change in
                // agreeStatus only shows after initialization runs again.
                val list = data.filter { it.agreeStatus == 1 }.toMutableList()
                adapter = ContentAdapter(list, key, position)
                status = 1
            }

            2 -> {
                val list = data.filter { it.agreeStatus == 2 }.toMutableList()
                adapter = ContentAdapter(list, key, position)
                status = 2
            }
        }
        if (!App.good) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Requiring the idle state and a non-empty adapter keeps the dialog from
                    // opening mid-fling or on an empty list.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.adapter != null &&
                        recyclerView.adapter?.itemCount != 0
                    ) {
                        // Reached the end of the truncated list: offer the rest
                        if (index != 1 && !App.good && !recyclerView.canScrollVertically(0) && status == 0) {
                            DialogUtil.show(activity, 1)
                        }
                    }
                }
            })
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Appends the records that setData held back. When the list was not truncated, mData is empty
     * and nothing is added.
     */
    fun setAddDataNotify() {
        adapter?.addData(mData)
        ToastUtils.show(context, "已为您加载剩余数据")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnRefresh) {
        // Only the filtered views rebuild, because a record's agreeStatus may have changed. The
        // full view keeps its current adapter.
        if (position == 1 || position == 2) {
            initialization()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Only the full view's adapter is asked to save; the filtered views show subsets of the
        // data.
        if (position == 0) {
            adapter?.save()
        }
        super.onStop()
        // This unregister pairs with the register in onStart, so events reach the fragment only
        // while it is started.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val KEY_INDEX = "KEY_INDEX"
        const val KEY_POSITION = "KEY_POSITION"

        @JvmStatic
        fun newInstance(index: Int, position: Int): ContentFragment {
            return ContentFragment().apply {
                val bundle = Bundle()
                bundle.putInt(KEY_INDEX, index)
                bundle.putInt(KEY_POSITION, position)
                arguments = bundle
            }
        }
    }
}
