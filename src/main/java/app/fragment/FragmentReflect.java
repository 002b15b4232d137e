package app.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 通过反射访问 Android Fragment 源码中的私有成员。
 * <p>
 * <b>警告：</b> 本类中的反射操作依赖 AndroidX Fragment 的内部实现。
 * 当 Fragment 版本变更时，如下方法所依赖的字段名可能失效：
 * <ul>
 *   <li>{@link #filterBackStackEntry(FragmentManager, int, BackStackFilter)} — 字段名 {@code mName}、{@code mOps}</li>
 *   <li>{@link #findCmdField(Object)} — 字段名 {@code mCmd} 或 {@code cmd}</li>
 * </ul>
 * <p>
 * <b>线程安全：</b> 本类不是线程安全的。
 * </p>
 */
public class FragmentReflect {

    /**
     * Shared static cache. Once true, FragmentTransaction is not searched first again for any field
     * name; the fallback walks the entry's class and its superclasses, so a field FragmentTransaction
     * declares is still found. It is never reset, and concurrent callers can race on it.
     */
    public static boolean transactionLookupDone;
    /**
     * Shared static cache. After the first miss on the primary name, every later call tries only
     * the fallback name, even for op classes that declare the primary one.
     */
    public static boolean cmdLookupDone;

    /**
     * 对指定位置的 {@link FragmentManager.BackStackEntry} 进行反射操作。
     * <p>
     * 内部逻辑：
     * 1. 严格校验索引范围 {@code -entryCount <= indexFromTop < entryCount}，越界时直接返回
     * 2. 将负数索引转换为绝对位置
     * 3. 获取指定位置的 {@link FragmentManager.BackStackEntry}
     * 4. 需要名称替换时通过反射将 mName 字段设为新值
     * 5. 依次为每个 FragmentTransaction.Op 调用过滤回调，直到回调返回 true
     *
     * @param fragmentManager 目标 FragmentManager
     * @param indexFromTop    条目索引（非负数从栈底计数，负数从栈顶计数，-1=栈顶）
     * @param backStackFilter 回调接口
     */
    public static void filterBackStackEntry(@Nullable FragmentManager fragmentManager, int indexFromTop,
                                            @NonNull BackStackFilter backStackFilter) {
        if (fragmentManager == null) {
            return;
        }
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Valid range is -count to count-1. With 3 entries, -3..2 are accepted and 3 or -4 return
        // silently. An empty stack always returns.
        if (backStackEntryCount <= 0
                || indexFromTop >= backStackEntryCount
                || indexFromTop < -backStackEntryCount) {
            return;
        }
        try {
            int fromBottom;
            if (indexFromTop < 0) {
                // With 3 entries, -1 maps to 2 (top) and -3 maps to 0 (bottom).
                fromBottom = indexFromTop + backStackEntryCount;
            } else {
                fromBottom = indexFromTop;
            }

            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fromBottom);
            // The rename happens before the ops are visited, so matchesOp already sees the renamed
            // entry.
            if (backStackFilter.shouldReplaceName()) {
                Field nameField = findEntryField(backStackEntry, "mName");
                if (nameField != null) {
                    // Without this, set on a non-public field throws IllegalAccessException. That
                    // exception is caught below and also skips the op traversal.
                    nameField.setAccessible(true);
                    nameField.set(backStackEntry, backStackFilter.getEntryName());
                }
            }

            Field opsField = findEntryField(backStackEntry, "mOps");
            if (opsField != null) {
                opsField.setAccessible(true);
                Object opsObj = opsField.get(backStackEntry);
                // A null or non-List value skips the traversal with no callback and no error.
                if (opsObj instanceof List<?>) {
                    List<?> opsList = (List<?>) opsObj;
                    for (Object op : opsList) {
                        // A true result stops the loop, and the remaining ops are never passed to
                        // the filter.
                        if (backStackFilter.matchesOp(op)) {
                            break;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Failures are only printed. The caller gets no result or exception either way.
            e.printStackTrace();
        }
    }

    /**
     * 在 {@link FragmentTransaction} 类中查找字段，失败后回退到 {@link FragmentManager.BackStackEntry} 的实际类及其父类。
     * 一旦回退过一次，之后都直接从实际类开始查找。
     *
     * @param backStackEntry 回退栈条目，用于回退查找
     * @param fieldName      目标字段名（如 "mName" 或 "mOps"）
     * @return 成功返回 Field，未找到返回 null
     */
    @Nullable
    public static Field findEntryField(@NonNull FragmentManager.BackStackEntry backStackEntry, @NonNull String fieldName) {
        Field field = null;
        if (!transactionLookupDone) {
            try {
                field = FragmentTransaction.class.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // ignore，回退查找
            }
        }
        // Also reached on every call once transactionLookupDone is set.
        if (field == null) {
            // Set even when the fallback below also fails.
            transactionLookupDone = true;
            for (Class<?> type = backStackEntry.getClass(); field == null && type != null; type = type.getSuperclass()) {
                try {
                    field = type.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ignored) {
                    // 未找到时返回 null
                }
            }
        }
        return field;
    }

    /**
     * 在 Op 类对象上查找 cmd 字段。
     * 先查找字段 mCmd，失败后回退到字段 cmd。
     *
     * @param op FragmentTransaction.Op 实例
     * @return 成功返回 Field，未找到返回 null
     */
    @Nullable
    public static Field findCmdField(@NonNull Object op) {
        return findFieldWithFallback(op, "mCmd", "cmd");
    }

    /**
     * 在 {@code op} 实际类上查找指定字段，优先字段名找不到时再查找回退字段名。
     * 一旦回退过一次，之后都直接查找回退字段名。
     *
     * @param op             Op 对象
     * @param primaryName    优先查找的字段名
     * @param fallbackName   回退字段名
     * @return 成功返回 Field，均未找到返回 null
     */
    @Nullable
    public static Field findFieldWithFallback(@NonNull Object op, @NonNull String primaryName, @NonNull String fallbackName) {
        Field field = null;
        if (!cmdLookupDone) {
            try {
                field = op.getClass().getDeclaredField(primaryName);
            } catch (NoSuchFieldException e) {
                // ignore，回退查找
            }
        }
        if (field == null) {
            // Set even when the fallback name is also missing.
            cmdLookupDone = true;
            try {
                field = op.getClass().getDeclaredField(fallbackName);
            } catch (NoSuchFieldException ignored) {
                // ignored
            }
        }
        return field;
    }

    /**
     * 在回退栈条目的操作上逐项回调的过滤器。
     * <p>
     * {@link #matchesOp} 在每个 Op 上同步调用。
     * </p>
     */
    public interface BackStackFilter {

        /**
         * 获取 BackStackEntry 的新名称
         */
        @NonNull
        String getEntryName();

        /**
         * 是否需要替换 BackStackEntry 的名称（mName 字段）
         */
        boolean shouldReplaceName();

        /**
         * 每个回退栈操作的回调，返回 true 可提前终止遍历
         */
        boolean matchesOp(@NonNull Object op);
    }
}
