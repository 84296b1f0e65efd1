/*
 * Shows one category's content list, chosen by the "index" extra, as three tabs in a ViewPager2.
 * It creates one ContentFragment per tab for that index, with tab kinds 0, 1 and 2, and links the
 * pager to the TabLayout through TabLayoutMediator. An EventBus OnChangeEvent, delivered on the
 * main thread, tells the first tab that data was added.
 */
package com.lantetia.mrmy.ui.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lantetia.mrmy.adapter.HomeFragmentAdapter
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityWindowBinding
import com.lantetia.mrmy.ext.OnChangeEvent
import com.lantetia.mrmy.ui.fragment.ContentFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 按分类显示内容列表的Activity，以tab加viewpager2显示
 * */
open class ContentActivity : BaseActivity<ActivityWindowBinding>(ActivityWindowBinding::inflate) {

    private val titles: List<String> =
        listOf("", "爱国", "做人做事", "珍惜时间", "爱情", "人生感悟", "励志", "治愈", "道德品德", "乐观积极", "智慧", "读书学习", "专注")

    private val tabTitles: List<String> = listOf("全部", "认同", "不认同")

    private var fragments = mutableListOf<ContentFragment>()

    override fun initialization() {
        // The index is used directly to read titles, so it must be in 0..12 or titles[index]
        // throws IndexOutOfBoundsException.
        val index = intent.getIntExtra("index", 0)
        binding.title.text = titles[index]
        binding.back.setOnClickListener { finish() }
        initTabLayout(index)
    }

    private fun initTabLayout(index: Int) {
        fragments = mutableListOf(
            ContentFragment.newInstance(index, 0),
            ContentFragment.newInstance(index, 1),
            ContentFragment.newInstance(index, 2)
        )
        binding.pager.adapter = HomeFragmentAdapter(this, fragments)
        // 3 - 1 = 2, so both neighbours of the current page stay alive and all three fragments are
        // kept.
        binding.pager.offscreenPageLimit = tabTitles.size - 1
        // Positions 0..2 read tabTitles, so the fragment count and the size of tabTitles must stay
        // equal.
        TabLayoutMediator(binding.tab, binding.pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles[position]
        }.attach()
        setViewpager2(binding.pager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onChangeEvent(event: OnChangeEvent) {
        // Guards against an event that arrives while fragments is still empty, before
        // initTabLayout has filled it.
        if (fragments.size > 0)
            fragments[0].setAddDataNotify()
    }

    /**
     * 将ViewPager2内部RecyclerView的mTouchSlop放大6倍，降低翻页的灵敏度
     */
    private fun setViewpager2(viewpager2: ViewPager2) {
        try {
            // Reaches private fields by reflection. If a field name is absent, the exception is
            // swallowed and paging keeps its default sensitivity. For example, a slop of 8 becomes
            // 48.
            val recyclerView =
                ViewPager2::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }
                    .get(viewpager2) as RecyclerView
            RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
                isAccessible = true
                val touchSlop = get(recyclerView) as Int
                set(recyclerView, touchSlop * 6)
            }
        } catch (_: Exception) {
        }
    }
}
