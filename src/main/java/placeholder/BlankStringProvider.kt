package placeholder

import U6.h0_2

/** 对任何参数都返回空字符串。 */
object BlankStringProvider : (h0_2) -> String {
    /**
     * The argument is never read, so the result never depends on it.
     */
    override fun invoke(arg: h0_2): String = ""
}
