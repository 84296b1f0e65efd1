/*
 * Base fragment that inflates its view binding in onCreateView, creates a main-thread Handler and
 * runs initialization in onViewCreated, and releases both in onDestroyView. initLazyLoad runs only
 * on the first onResume of the fragment instance, and that flag survives view recreation while the
 * binding does not.
 */
package com.lantetia.mrmy.basic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null

    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    protected val binding
        get() = _binding!!


    private var mHandler: Handler? = null

    private val handler: Handler?
        get() = mHandler


    private var isFirstLoad = true



    open fun post(runnable: () -> Unit) = handler?.post { runnable() }


    open fun postDelayed(delayMilli: Long, runnable: () -> Unit) = handler?.postDelayed({ runnable() }, delayMilli)


    abstract fun initialization()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHandler = Handler(Looper.getMainLooper())
        initialization()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the old views while it lives on without a view,
        // for example on the back stack.
        _binding = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    override fun onResume() {
        super.onResume()
        // Example: the first resume calls initLazyLoad; later resumes, even after the view is
        // rebuilt, skip it because isFirstLoad is then false.
        if (isFirstLoad) {
            initLazyLoad()
        }
        isFirstLoad = false
    }

    open fun initLazyLoad() {
    }
}
