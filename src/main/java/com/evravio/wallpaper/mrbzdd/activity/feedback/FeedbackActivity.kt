/*
 * A feedback screen where the user picks a category from a radio group, enters feedback text and a
 * phone number, and submits. initView wires everything in one pass: status bar, title, text
 * watchers, radio listener, then click handlers. The radio listener keeps feedbackType current and
 * recolors the four options. Submitting is checked locally; on success a toast shows and the
 * activity closes. A contact dialog is built on its first use, reused after that, and released in
 * onDestroy.
 */
package com.evravio.wallpaper.mrbzdd.activity.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.evravio.wallpaper.mrbzdd.R
import com.evravio.wallpaper.mrbzdd.base.BaseMvpActivity
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.TextViewUtils
import unnamed.ToastUtils
import unnamed.ViewClickHelper

class FeedbackActivity : BaseMvpActivity<FeedbackContract.IView, FeedbackPresentImpl>(),
    FeedbackContract.IView {

    /**
     * Holds one of the TYPE_ constants. It stays TYPE_SUGGESTION until the radio listener reports
     * another option.
     */
    private var feedbackType = TYPE_SUGGESTION
    /**
     * Null until the first showContactDialog call builds it. After that the same instance is shown
     * again, and onDestroy clears it.
     */
    private var contactDialog: Dialog? = null

    companion object {
        const val TYPE_SUGGESTION = 1
        const val TYPE_COMPLAINT = 2
        const val TYPE_BUG = 3
        const val TYPE_OTHER = 99

        /**
         * The idea watcher compares with equality, so the toast fires only when the length is
         * exactly 200. Typing the 200th character triggers it, and so does deleting from 201 down
         * to 200.
         */
        const val MAX_INPUT_LENGTH = 200
        /**
         * validateInput compares the trimmed phone length with this. An entry of "  12345678901 "
         * trims to 11 characters and passes.
         */
        const val PHONE_LENGTH = 11

        const val CUSTOMER_SERVICE_QQ = "1234567890"
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun createPresenter(): FeedbackPresentImpl = FeedbackPresentImpl(this)

    /**
     * The setup steps run in this order. Click and radio handlers are attached only after the
     * views they touch have been prepared.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupStatusBar()
        setupToolbar()
        setupTextWatchers()
        setupRadioGroup()
        setupClickListeners()
    }

    /**
     * Reports success from the presenter callback with a toast and leaves the screen open.
     */
    override fun postSuccess(mdata: String?) {
        ToastUtils.showToast("提交成功")
    }

    private fun setupStatusBar() {
        val rlTop: RelativeLayout = findViewById(R.id.rl_top)
        StatusBarUtils.applyStatusBarPadding(this, rlTop)
        StatusBarUtils.setTransparentStatusBar(this)
    }

    private fun setupToolbar() {
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
    }

    private fun setupTextWatchers() {
        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == MAX_INPUT_LENGTH) {
                    ToastUtils.showToast("已达到最大输入限制")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setupRadioGroup() {
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_jy -> updateFeedbackType(TYPE_SUGGESTION, findViewById(R.id.rb_jy))
                    R.id.rb_ts -> updateFeedbackType(TYPE_COMPLAINT, findViewById(R.id.rb_ts))
                    R.id.rb_gz -> updateFeedbackType(TYPE_BUG, findViewById(R.id.rb_gz))
                    R.id.rb_qt -> updateFeedbackType(TYPE_OTHER, findViewById(R.id.rb_qt))
                }
            }
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        ViewClickHelper.setClickCallback(findViewById(R.id.tv_commit)) {
            handleSubmit()
        }

        ViewClickHelper.setClickCallback(findViewById(R.id.tv_lxkf)) {
            showContactDialog()
        }
    }

    private fun updateFeedbackType(type: Int, selectedRadioButton: View) {
        feedbackType = type
        updateRadioButtonColors(selectedRadioButton)
    }

    /**
     * Each of the four buttons is looked up again and compared with selectedButton by reference.
     * Only the match gets the 383838 color and the other three get 888888. Choosing rb_gz
     * therefore darkens rb_gz and greys rb_jy, rb_ts and rb_qt.
     */
    private fun updateRadioButtonColors(selectedButton: View) {
        val selectedColor = resources.getColor(R.color.color_383838)
        val defaultColor = resources.getColor(R.color.color_888888)

        TextViewUtils.setTextColor(
            findViewById(R.id.rb_jy),
            if (findViewById<RadioButton>(R.id.rb_jy) == selectedButton) selectedColor else defaultColor
        )
        TextViewUtils.setTextColor(
            findViewById(R.id.rb_ts),
            if (findViewById<RadioButton>(R.id.rb_ts) == selectedButton) selectedColor else defaultColor
        )
        TextViewUtils.setTextColor(
            findViewById(R.id.rb_gz),
            if (findViewById<RadioButton>(R.id.rb_gz) == selectedButton) selectedColor else defaultColor
        )
        TextViewUtils.setTextColor(
            findViewById(R.id.rb_qt),
            if (findViewById<RadioButton>(R.id.rb_qt) == selectedButton) selectedColor else defaultColor
        )
    }

    private fun showContactDialog() {
        // Builds the dialog lazily, so the layout is inflated on the first tap only. Later taps
        // reuse it.
        if (contactDialog == null) {
            createContactDialog()
        }
        contactDialog?.show()
    }

    private fun handleSubmit() {
        // On failure validateInput has already shown its own toast, and returning here keeps the
        // screen open for correction.
        if (!validateInput()) return

        ToastUtils.showToast("提交成功")
        finish()
    }

    private fun validateInput(): Boolean {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val idea = findViewById<EditText>(R.id.et_idea).text.toString().trim()

        // The first matching branch supplies the message. The length check runs first, so an empty
        // phone (length 0) gets the phone-number message. The else branch returns true directly
        // from validateInput, skipping the toast.
        val errorMessage = when {
            phone.length != PHONE_LENGTH -> "请输入正确的手机号码"
            StringUtils.isEmpty(idea) || StringUtils.isEmpty(phone) -> "反馈内容或者联系人不能为空"
            else -> return true
        }

        ToastUtils.showToast(errorMessage)
        return false
    }

    private fun createContactDialog() {
        // Tapping outside the dialog or the iv_fock view dismisses it. The tv_copy view copies the
        // contact number.
        contactDialog = Dialog(this, R.style.DialogTheme2).apply {
            setContentView(R.layout.dialog_kf)
            setCanceledOnTouchOutside(true)

            findViewById<View>(R.id.iv_fock).setOnClickListener { dismiss() }

            findViewById<View>(R.id.tv_copy).setOnClickListener {
                copyCustomerServiceQQ()
            }
        }
    }

    private fun copyCustomerServiceQQ() {
        // Puts CUSTOMER_SERVICE_QQ on the clipboard as plain text with a label, confirms with a
        // toast, then closes the dialog.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("客服QQ", CUSTOMER_SERVICE_QQ)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        contactDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing keeps the dialog window from outliving this activity, and clearing the field
        // drops the reference to it.
        contactDialog?.dismiss()
        contactDialog = null
    }
}
