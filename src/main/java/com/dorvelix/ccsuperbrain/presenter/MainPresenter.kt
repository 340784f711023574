/*
 * Drives a bottom tab bar. setup wires up a RadioGroup and a FragmentManager; after that,
 * onCheckedChanged maps each checked button id to a tab index, and showTab swaps the visible
 * fragment in R.id.fragment_controller. Fragments are created on first visit and afterwards only
 * hidden and shown, so each keeps its state between switches. currentIndex records the shown tab,
 * so repeating a selection does nothing. setup must run before any tab change, because showTab
 * dereferences fragmentManager with !!.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.common.callback.BaseView
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.ui.ArticleFragment
import com.dorvelix.ccsuperbrain.ui.ClassfyFragment
import com.dorvelix.ccsuperbrain.ui.HomeFragment
import com.dorvelix.ccsuperbrain.ui.PersonalCenterFragment
import com.dorvelix.ccsuperbrain.ui.SquareFragment

class MainPresenter(context: Context?) : BasePresenter<BaseView, HomeData>(context) , RadioGroup.OnCheckedChangeListener {
    var frameLayout: FrameLayout? = null
    private var radioGroup: RadioGroup? = null
    private var fragmentManager: FragmentManager? = null
    private var transaction: FragmentTransaction? = null
    /**
     * Each fragment field stays null until its tab is first shown. showTab creates and adds it,
     * while hideAllFragments and dispatchActivityResult skip the null ones.
     */
    private var homeFragment: HomeFragment? = null
    private var classfyFragment: ClassfyFragment? = null
    private var articleFragment: ArticleFragment? = null
    private var squareFragment: SquareFragment? = null
    private var personalCenterFragment: PersonalCenterFragment? = null
    /**
     * These values double as positions of the RadioButtons inside the RadioGroup, because
     * onCheckedChanged reads getChildAt(index). For example, mineIndex 3 must be the fourth child.
     */
    private var homeIndex = 0
    private val classfyIndex = 1
    private val articleIndex = 2
    private val squareIndex = 2
    private val mineIndex = 3
    /**
     * Starts at 0, equal to homeIndex, matching the home tab that setup shows. A later check of
     * rb_home while home is current therefore does not rerun showTab.
     */
    var currentIndex = 0
    /**
     * Hides every fragment created so far within the given transaction, so only the one the caller
     * then shows stays visible. Fragments not yet created are skipped.
     */
    private fun hideAllFragments(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (classfyFragment != null) {
            ft.hide(classfyFragment!!)
        }
        if (articleFragment != null) {
            ft.hide(articleFragment!!)
        }
        if (squareFragment != null) {
            ft.hide(squareFragment!!)
        }
        if (personalCenterFragment != null) {
            ft.hide(personalCenterFragment!!)
        }
    }

    /**
     * Builds and commits one transaction per call: hide everything, then show the target if it
     * exists, or else create it and add it to R.id.fragment_controller. An idx that matches no
     * branch hides everything and shows nothing.
     */
    private fun showTab(idx: Int) {
        transaction = fragmentManager!!.beginTransaction()
        // setCustomAnimations applies only to operations added after it, so it must precede the
        // hide and show calls.
        transaction!!.setCustomAnimations(R.anim.fade_in_home, R.anim.fade_out_home)
        hideAllFragments(transaction!!)
        when (idx) {
            // The home branch does not call StatusBarUtils, so the status bar keeps whatever mode
            // the previously shown tab set.
            homeIndex -> if (homeFragment != null) {
                transaction!!.show(homeFragment!!)
            } else {
                homeFragment = HomeFragment()
                transaction!!.add(R.id.fragment_controller, homeFragment!!)
            }
            classfyIndex -> {
                if (classfyFragment != null) {
                    transaction!!.show(classfyFragment!!)
                } else {
                    classfyFragment = ClassfyFragment()
                    transaction!!.add(R.id.fragment_controller, classfyFragment!!)
                }
                // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
                // The classify and mine tabs pass true, and the square tab passes false.
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
            squareIndex -> {
                if (squareFragment != null) {
                    transaction!!.show(squareFragment!!)
                } else {
                    squareFragment = SquareFragment()
                    transaction!!.add(R.id.fragment_controller, squareFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, false)
            }
            mineIndex -> {
                if (personalCenterFragment != null) {
                    transaction!!.show(personalCenterFragment!!)
                } else {
                    personalCenterFragment = PersonalCenterFragment()
                    transaction!!.add(R.id.fragment_controller, personalCenterFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
        }
        // Permits committing after the activity has saved its state instead of throwing
        // IllegalStateException. The change can then be lost if the activity is restored.
        transaction!!.commitAllowingStateLoss()
    }

    /**
     * Home is checked before the listener is attached, so the check fires no callback, and
     * showTab(homeIndex) shows home directly. fragmentManager must be non-null before showTab runs.
     */
    fun setup(fragmentManager: FragmentManager?, radioGroup: RadioGroup) {
        radioGroup.check(R.id.rb_home)
        this.fragmentManager = fragmentManager
        this.radioGroup = radioGroup
        this.radioGroup?.setOnCheckedChangeListener(this)
        showTab(homeIndex)
        WicketConfig.upgrade(mContext, false)

    }

    /**
     * Forwards each result to every fragment created so far, without filtering by requestCode.
     * Each fragment therefore sees results meant for the others.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (homeFragment != null) homeFragment!!.onActivityResult(requestCode, resultCode, data)
        if (classfyFragment != null) classfyFragment!!.onActivityResult(requestCode, resultCode, data)
        if (articleFragment != null) articleFragment!!.onActivityResult(requestCode, resultCode, data)
        if (squareFragment != null) squareFragment!!.onActivityResult(requestCode, resultCode, data)
        if (personalCenterFragment != null) personalCenterFragment!!.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Each branch fetches its button by index and acts only when that button is checked and
     * differs from currentIndex, so reselecting the current tab changes nothing. A checkedId
     * matching none of the four ids, such as -1 after clearCheck, falls through with no effect.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_classfy -> {
                // The child at classfyIndex must be a RadioButton; any other view type makes this
                // cast throw.
                val radioButtonChooseClassfy: RadioButton = radioGroup!!.getChildAt(classfyIndex) as RadioButton
                if (radioButtonChooseClassfy.isChecked()) {
                    if (currentIndex != classfyIndex) {
                        currentIndex = classfyIndex
                        showTab(classfyIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_home -> {
                val radioButtonHome: RadioButton = radioGroup!!.getChildAt(homeIndex) as RadioButton
                if (radioButtonHome.isChecked()) {
                    if (currentIndex != homeIndex) {
                        currentIndex = homeIndex
                        showTab(homeIndex)
                    }
                } else {
                    return
                }

            }

            R.id.rb_square -> {
                val radioButtonSquare =radioGroup!!.getChildAt(squareIndex) as RadioButton
                if (radioButtonSquare.isChecked()) {
                    if (currentIndex != squareIndex) {
                        currentIndex = squareIndex
                        showTab(squareIndex)
                    }
                } else {
                    return
                }

            }
            R.id.rb_mine ->{
                val radioButtonMine =radioGroup!!.getChildAt(mineIndex) as RadioButton
                if (radioButtonMine.isChecked()) {
                    if (currentIndex != mineIndex) {
                        currentIndex = mineIndex
                        showTab(mineIndex)
                    }
                } else {
                    return
                }

            }
        }
    }


}
