/*
 * Coroutine body that asks the Shizuku service to run pm grant for this app's package and
 * WRITE_SECURE_SETTINGS, and turns the outcome into a CommandResult. The binder is fetched only
 * when isShizukuAlive is true, wrapped as IShizukuService, and used to start a remote process. The
 * process's stderr is read, stdin and stdout are closed, the exit code is awaited, and the process
 * is destroyed on every path after it starts. Paths that cannot reach the service, including a
 * DeadObjectException, return EmptyShellResult.INSTANCE; other failures return CommandFailed.
 */
package app.settings.callbacks;



import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.pelretix.app.ui.settings.SettingsActivity;

import app.guard.CommandFailed;
import app.guard.CommandResult;
import app.guard.CommandSucceeded;
import app.guard.EmptyShellResult;
import app.guard.ShizukuSetup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuService;

import rikka.shizuku.Shizuku;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class GrantWriteSecureSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SettingsActivity activity;

    public GrantWriteSecureSettingsCoroutine(SettingsActivity settingsActivity, Continuation completion) {
        super(2, completion);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        return ((GrantWriteSecureSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(java.lang.Object obj, Continuation completion) {
        return new GrantWriteSecureSettingsCoroutine(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(java.lang.Object obj) {
        ResultKt.throwOnFailure(obj);
        List list = ShizukuSetup.SHIZUKU_PACKAGES;
        String packageName = this.activity.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        // This default is returned unchanged when Shizuku is not alive, the binder or service is
        // missing, or a DeadObjectException is thrown.
        CommandResult commandResult = EmptyShellResult.INSTANCE;
        if (ShizukuSetup.isShizukuAlive()) {
            java.lang.Object binderResult;
            try {
                // A getBinder failure is caught and treated the same as a null binder.
                binderResult = Shizuku.getBinder();
            } catch (Throwable th) {
                binderResult = ResultKt.createFailure(th);
            }
            IBinder binder = (IBinder) (binderResult instanceof Result.Failure ? null : binderResult);
            if (binder != null) {
                IShizukuService iShizukuService = IShizukuService.Stub.asInterface(binder);
                if (iShizukuService != null) {
                    try {
                        String trimmedPackageName = StringsKt.trim((CharSequence) packageName).toString();
                        // The command goes in as an argument array, with null for the other two
                        // newProcess arguments.
                        IRemoteProcess remoteProcess = iShizukuService.newProcess(new String[]{"pm", "grant", trimmedPackageName, "android.permission.WRITE_SECURE_SETTINGS"}, null, null);
                        // A null process gives a failure with no exit code and a fixed message.
                        if (remoteProcess == null) {
                            return new CommandFailed(null, "Null remote process returned");
                        }
                        try {
                            // Reading stderr may fail on its own; that only drops the error text
                            java.lang.Object errorOutput;
                            try {
                                ParcelFileDescriptor errorStream = remoteProcess.getErrorStream();
                                if (errorStream == null) {
                                    errorOutput = null;
                                } else {
                                    // stderr is read through an 8192-character buffer in charset
                                    // Charsets.UTF_8. CloseableKt.closeFinally receives the reader
                                    // along with the pending throwable, or null on success.
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(errorStream), Charsets.UTF_8), 8192);
                                    try {
                                        errorOutput = StringsKt.trim((CharSequence) TextStreamsKt.readText(bufferedReader)).toString();
                                    } catch (Throwable th2) {
                                        try {
                                            throw th2;
                                        } catch (Throwable th3) {
                                            CloseableKt.closeFinally(bufferedReader, th2);
                                            throw th3;
                                        }
                                    }
                                    CloseableKt.closeFinally(bufferedReader, null);
                                }
                            } catch (Throwable th) {
                                errorOutput = ResultKt.createFailure(th);
                            }
                            // A failed read leaves stderrText null, which later gives a CommandFailed
                            // without message text.
                            String stderrText = (String) (errorOutput instanceof Result.Failure ? null : errorOutput);
                            try {
                                // stdout is never read and stdin gets nothing; both are closed,
                                // and any error from closing is discarded.
                                ParcelFileDescriptor inputStream = remoteProcess.getInputStream();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Throwable th4) {
                                ResultKt.createFailure(th4);
                            }
                            try {
                                ParcelFileDescriptor outputStream = remoteProcess.getOutputStream();
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Throwable th5) {
                                ResultKt.createFailure(th5);
                            }
                            // waitFor runs only after the stderr read has returned.
                            int exitCode = remoteProcess.waitFor();
                            // Exit 0 maps to CommandSucceeded.INSTANCE. Any other code becomes
                            // CommandFailed with that code, and the stderr text is dropped when it
                            // is null or StringsKt.isBlank accepts it; for example, exit 1 with unreadable
                            // stderr gives CommandFailed(1, null).
                            commandResult = exitCode == 0 ? CommandSucceeded.INSTANCE : new CommandFailed(Integer.valueOf(exitCode), (stderrText == null || StringsKt.isBlank(stderrText)) ? null : stderrText);
                        } finally {
                            try {
                                // destroy runs in finally, so the remote process is ended even
                                // when waitFor or a stream step throws; a failure of destroy
                                // itself is ignored.
                                remoteProcess.destroy();
                            } catch (Throwable th7) {
                                ResultKt.createFailure(th7);
                            }
                        }
                        return commandResult;
                    } catch (DeadObjectException unused) {
                    } catch (Throwable th6) {
                        // Any other throwable is logged and becomes a CommandFailed with no exit
                        // code, carrying the exception's message, or its simple class name when
                        // the message is null.
                        Log.e("WriteSecureSetupHelper", "Failed executing pm grant through Shizuku", th6);
                        String message = th6.getMessage();
                        if (message == null) {
                            message = th6.getClass().getSimpleName();
                        }
                        commandResult = new CommandFailed(null, message);
                    }
                }
            }
        }
        return commandResult;
    }
}
