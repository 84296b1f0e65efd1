/*
 * Hosts three fragments in one container and switches among them from a bottom bar of three text
 * tabs. Each tab's click listener first restyles the bar through setBottomTextChange, then shows
 * its fragment through switchFragment. switchFragment hides the previous fragment instead of
 * removing it, so each fragment keeps its views and state between switches. The three fragments
 * are built once per initialization and captured by the listeners, and currentFragment tracks
 * which one is visible. The home fragment is shown at start without restyling the bar.
 */
package com.lantetia.mrmy.v2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lantetia.mrmy.R
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityIndexBinding

class IndexActivity : BaseActivity<ActivityIndexBinding>(ActivityIndexBinding::inflate) {

    /**
     * The fragment last passed to switchFragment; it is null only until the first switch, and it
     * is read to know which fragment to hide next.
     */
    private var currentFragment: Fragment? = null

    override fun initialization() {
        // One instance per tab, reused on every tap so that switchFragment can tell by isAdded
        // whether to add it or just show it.
        val homeFragment = HomeFragment()
        val addFragment = AddFragment()
        val thirdFragment = ThirdFragment()
        binding.home.setOnClickListener {
            // The index picks the highlighted tab: 0 is home (left), 1 is person (right) and 2 is
            // add (center), matching the parameter order of setBottomTextChange.
            setBottomTextChange(binding.home, binding.person, binding.add, 0)
            switchFragment(homeFragment)
        }
        binding.add.setOnClickListener {
            setBottomTextChange(binding.home, binding.person,binding.add, 2)
            switchFragment(addFragment)
        }
        binding.person.setOnClickListener {
            setBottomTextChange(binding.home, binding.person, binding.add, 1)
            switchFragment(thirdFragment)
        }
        // 初始化默认显示首页Fragment
        switchFragment(homeFragment)
    }

    /**
     * Back presses go to the base class's backPress rather than the default behaviour.
     */
    override fun onBackPressed() {
        backPress()
    }
    // 切换指定Fragment
    private fun switchFragment(targetFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment is added to R.id.container only the first time it is chosen, and later
        // choices just toggle visibility; for example, home, then add, then home adds home, then
        // hides home and adds add, then hides add and shows home.
        if (!targetFragment.isAdded) {
            // 如果目标Fragment未添加，则添加
            if (currentFragment == null) {
                // 如果当前没有Fragment，直接添加到容器中
                transaction.add(R.id.container, targetFragment).commit()
            } else {
                // 隐藏当前Fragment，并显示目标Fragment，然后添加到容器中
                transaction.hide(currentFragment!!).add(R.id.container, targetFragment).commit()
            }
        } else {
            // 目标Fragment已添加，则隐藏当前Fragment并显示目标Fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).show(targetFragment).commit()
            }
        }
        // Set in every branch, so the next switch hides this target.
        currentFragment = targetFragment
    }

    private fun setBottomTextChange(
        leftTextView: TextView,
        rightTextView: TextView,
        centerTextView: TextView,
        number: Int
    ) {
        // All six icons are loaded before any view changes; if any lookup returns null, the method
        // returns early and the bar keeps its previous look.
        val drawableLeft =
            ContextCompat.getDrawable(leftTextView.context, R.mipmap.icon_sy) ?: return
        // setCompoundDrawables draws nothing without bounds, so each icon is given its intrinsic
        // size.
        drawableLeft.setBounds(
            0,
            0,
            drawableLeft.intrinsicWidth,
            drawableLeft.intrinsicHeight
        )
        val drawableLeftPre =
            ContextCompat.getDrawable(leftTextView.context, R.mipmap.icon_sy_pre) ?: return
        drawableLeftPre.setBounds(
            0,
            0,
            drawableLeftPre.intrinsicWidth,
            drawableLeftPre.intrinsicHeight
        )
        val drawableRight =
            ContextCompat.getDrawable(rightTextView.context, R.mipmap.icon_xq) ?: return
        drawableRight.setBounds(
            0,
            0,
            drawableRight.intrinsicWidth,
            drawableRight.intrinsicHeight
        )
        val drawableRightPre =
            ContextCompat.getDrawable(rightTextView.context, R.mipmap.icon_xq_pre) ?: return
        drawableRightPre.setBounds(
            0,
            0,
            drawableRightPre.intrinsicWidth,
            drawableRightPre.intrinsicHeight
        )
        val drawableCenter =
            ContextCompat.getDrawable(leftTextView.context, R.mipmap.icon_lj) ?: return
        drawableCenter.setBounds(
            0,
            0,
            drawableCenter.intrinsicWidth,
            drawableCenter.intrinsicHeight
        )
        val drawableCenterPre =
            ContextCompat.getDrawable(leftTextView.context, R.mipmap.icon_jl_pre) ?: return
        drawableCenterPre.setBounds(
            0,
            0,
            drawableCenterPre.intrinsicWidth,
            drawableCenterPre.intrinsicHeight
        )
        // Every tab is first reset to grey with its normal icon, then at most one is turned green
        // with its _pre icon; a number outside 0 to 2 leaves all three grey.
        leftTextView.setTextColor(Color.parseColor("#666666"))
        rightTextView.setTextColor(Color.parseColor("#666666"))
        centerTextView.setTextColor(Color.parseColor("#666666"))
        leftTextView.setCompoundDrawables(null, drawableLeft, null, null)
        rightTextView.setCompoundDrawables(null, drawableRight, null, null)
        centerTextView.setCompoundDrawables(null, drawableCenter, null, null)
        if (number == 0) {
            leftTextView.setTextColor(Color.parseColor("#71DCA1"))
            leftTextView.setCompoundDrawables(null, drawableLeftPre, null, null)
        }
        if (number == 1) {
            rightTextView.setTextColor(Color.parseColor("#71DCA1"))
            rightTextView.setCompoundDrawables(null, drawableRightPre, null, null)
        }
        if (number == 2) {
            centerTextView.setTextColor(Color.parseColor("#71DCA1"))
            centerTextView.setCompoundDrawables(null, drawableCenterPre, null, null)
        }
    }
}
