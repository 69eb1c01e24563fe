/*
 * Builds styled text for a TextView. with() starts a builder, and each append records where its
 * part begins. Each style spans from that mark to the current end. create() installs the text with
 * link movement so that clickable spans respond to touches.
 */
package com.evravio.wallpaper.mrbzdd.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text part by part; each style applies to the part appended last.
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence) = apply {
        start = builder.length
        builder.append(text)
    }

    fun setForegroundColor(color: Int) = apply { setSpan(ForegroundColorSpan(color)) }

    fun setClickSpan(span: ClickableSpan) = apply { setSpan(span) }

    /**
     * EXCLUSIVE_EXCLUSIVE keeps later appends out of the span: after append("ab"), a color covers
     * 0..2, and a following append("c") stays unstyled; before any append the range is empty.
     */
    private fun setSpan(span: Any) = builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    fun create() {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
