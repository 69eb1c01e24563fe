/*
 * Declares one view callback, postSuccess, which takes nullable data.
 */
package com.evravio.wallpaper.mrbzdd.activity.feedback

interface FeedbackContract {
    interface IView {
        fun postSuccess(mdata: String?)
    }
}
