/*
 * Holds the suspended state of a ConnectViewModel coroutine. The three saved slots and the label
 * carry locals and the resume point across suspensions. invokeSuspend stores the resumed value and
 * reenters ConnectViewModel.checkAndBind with this object so that execution continues at the saved
 * label.
 */
package app.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.bramemex.xsurenc.ui.viewmodel.ConnectViewModel", f = "ConnectViewModel.kt", l = {262, 270, 271}, m = "requestDeviceStatus")
public final class RequestDeviceStatusContinuation extends ContinuationImpl {
    // 保存状态
    public Object savedState0;
    public Object savedState1;  // 保存状态
    public Object savedState2;  // 保存状态
    public Object result;
    public int label;  // 标签
    public final ConnectViewModel viewModel;

    public RequestDeviceStatusContinuation(ConnectViewModel viewModel, Continuation<? super RequestDeviceStatusContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object aObj) {
        this.result = aObj;
        // Setting the sign bit marks the continuation as resumed, so the called method reuses this
        // object instead of wrapping a new continuation around it.
        this.label |= Integer.MIN_VALUE;
        ConnectViewModel connectViewModel = this.viewModel;
        // The two null arguments are passed because the resumed state machine restores its values
        // from this object's saved fields.
        return ConnectViewModel.checkAndBind(connectViewModel, null, null, this);
    }
}
