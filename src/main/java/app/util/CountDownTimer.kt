package app.util

/**
 * Counts down [millisInFuture] ms, calling [onTick] with the millis left every [countDownInterval]
 * ms and [onFinish] at the end. Callbacks run on the thread that created it (the main thread).
 */
class CountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private val timer = object : android.os.CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) = this@CountDownTimer.onTick(millisUntilFinished)

        override fun onFinish() = this@CountDownTimer.onFinish()
    }

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}
