/*
 * A presenter that only holds the feedback view it is given.
 */
package com.evravio.wallpaper.mrbzdd.activity.feedback

class FeedbackPresentImpl(val view: FeedbackContract.IView)
