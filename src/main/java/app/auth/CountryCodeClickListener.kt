/*
 * Routes a tapped country row from the shared code popup back into whichever auth screen opened
 * it. The value of kind is fixed by the secondary constructor that was used. The popup is reached
 * through a holder that is filled only after the listener already exists.
 */
package app.auth

import android.view.View
import android.widget.AdapterView
import android.widget.SimpleAdapter
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import kotlin.jvm.internal.Ref

// 登录页国家区号弹窗列表的点击回调。
// 根据 kind 分成登录页和注册页两套回填逻辑；点击选项后会关闭弹窗、回写区号和国家名称。
class CountryCodeClickListener private constructor(
    val kind: Int,
    val popup: Ref.ObjectRef<QMUIPopup>,
    val adapter: SimpleAdapter,
    val owner: Any,
) : AdapterView.OnItemClickListener {

    /**
     * Register screens get kind 1, so the RegisterFragment cast in the else branch always matches,
     * because every non-zero kind lands there.
     */
    constructor(popup: Ref.ObjectRef<QMUIPopup>, adapter: SimpleAdapter, owner: RegisterFragment) :
        this(1, popup, adapter, owner)

    constructor(popup: Ref.ObjectRef<QMUIPopup>, adapter: SimpleAdapter, owner: LoginFragment) :
        this(0, popup, adapter, owner)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // The holder is read at click time, not at construction. If it is still null,
                // dismissal is skipped but both fields are still written.
                popup.element?.let { it.dismiss() }
                // Keys match the adapter's from array; a row whose code is 86 shows as "+86".
                val data = adapter.getItem(position) as Map<*, *>
                with(owner as LoginFragment) {
                    requireBinding().tvCountryCode.text = "+" + data["code"]
                    requireBinding().tvCountryName.text = data["name"].toString()
                }
            }
            else -> {
                popup.element?.let { it.dismiss() }
                val data = adapter.getItem(position) as Map<*, *>
                with(owner as RegisterFragment) {
                    RegisterFragment.requireBinding(this).tvCountryCode.text = "+" + data["code"]
                    RegisterFragment.requireBinding(this).tvCountryName.text = data["name"].toString()
                }
            }
        }
    }
}
