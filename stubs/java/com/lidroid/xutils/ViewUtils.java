// Stands in for xUtils' ViewUtils (annotation-driven view, resource and listener injection) in this project.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnGroupClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills the annotated fields of a handler (activity, fragment, view holder) with the views and
 * resources they name and binds its annotated methods as listeners of the views with the given
 * ids. The handler's class and its superclasses are scanned, up to the first framework class.
 * Ids that are not found under the root are skipped.
 */
public final class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/** Injects an activity from its own content view. */
	public static void inject(Activity activity) {
		injectInto(activity, new Finder(activity, null));
	}

	/** Injects a view that holds annotated members, looking ids up under the view itself. */
	public static void inject(View view) {
		injectInto(view, new Finder(null, view));
	}

	/** Injects any handler, looking ids up under the given root view. */
	public static void inject(Object handler, View root) {
		injectInto(handler, new Finder(null, root));
	}

	private static void injectInto(Object handler, Finder finder) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					View view = finder.find(viewInject.value());
					if (view != null) {
						setField(handler, field, view);
					}
				}
				ResInject resInject = field.getAnnotation(ResInject.class);
				if (resInject != null) {
					Object value = loadResource(finder.context(), resInject);
					if (value != null) {
						setField(handler, field, value);
					}
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				bindMethod(handler, method, finder);
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}

	private static void setField(Object handler, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(handler, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			Log.e(TAG, "cannot inject " + field, e);
		}
	}

	private static Object loadResource(Context context, ResInject resInject) {
		if (context == null) {
			return null;
		}
		// Only string resources are loaded in this stub. xUtils' ViewUtils also loads its other
		// ResTypes, such as drawables, colors and dimensions; here those return null and leave the
		// field unset.
		if (resInject.type() == ResType.String) {
			return context.getResources().getString(resInject.id());
		}
		return null;
	}

	private static void bindMethod(final Object handler, final Method method, Finder finder) {
		// This stub binds only these six event annotations. xUtils' ViewUtils also handles others,
		// such as OnLongClick and OnTouch, whose methods stay unbound here.
		OnClick onClick = method.getAnnotation(OnClick.class);
		if (onClick != null) {
			for (int id : onClick.value()) {
				View view = finder.find(id);
				if (view != null) {
					view.setOnClickListener(v -> invoke(handler, method, v));
				}
			}
		}
		OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
		if (onItemClick != null) {
			for (int id : onItemClick.value()) {
				View view = finder.find(id);
				if (view instanceof AdapterView) {
					((AdapterView<?>) view).setOnItemClickListener(
							(parent, v, position, rowId) -> invoke(handler, method, parent, v, position, rowId));
				} else if (view != null) {
					Log.w(TAG, "OnItemClick target is not an AdapterView: " + method);
				}
			}
		}
		OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
		if (onChecked != null) {
			for (int id : onChecked.value()) {
				View view = finder.find(id);
				if (view instanceof CompoundButton) {
					((CompoundButton) view).setOnCheckedChangeListener(
							(button, isChecked) -> invoke(handler, method, button, isChecked));
				} else if (view != null) {
					Log.w(TAG, "OnCompoundButtonCheckedChange target is not a CompoundButton: " + method);
				}
			}
		}
		OnRadioGroupCheckedChange onRadio = method.getAnnotation(OnRadioGroupCheckedChange.class);
		if (onRadio != null) {
			for (int id : onRadio.value()) {
				View view = finder.find(id);
				if (view instanceof RadioGroup) {
					((RadioGroup) view).setOnCheckedChangeListener(
							(group, checkedId) -> invoke(handler, method, group, checkedId));
				} else if (view != null) {
					Log.w(TAG, "OnRadioGroupCheckedChange target is not a RadioGroup: " + method);
				}
			}
		}
		OnChildClick onChildClick = method.getAnnotation(OnChildClick.class);
		if (onChildClick != null) {
			for (int id : onChildClick.value()) {
				View view = finder.find(id);
				if (view instanceof ExpandableListView) {
					((ExpandableListView) view).setOnChildClickListener((parent, v, groupPosition, childPosition,
							rowId) -> isTrue(invoke(handler, method, parent, v, groupPosition, childPosition, rowId)));
				} else if (view != null) {
					Log.w(TAG, "OnChildClick target is not an ExpandableListView: " + method);
				}
			}
		}
		OnGroupClick onGroupClick = method.getAnnotation(OnGroupClick.class);
		if (onGroupClick != null) {
			for (int id : onGroupClick.value()) {
				View view = finder.find(id);
				if (view instanceof ExpandableListView) {
					((ExpandableListView) view).setOnGroupClickListener((parent, v, groupPosition,
							rowId) -> isTrue(invoke(handler, method, parent, v, groupPosition, rowId)));
				} else if (view != null) {
					Log.w(TAG, "OnGroupClick target is not an ExpandableListView: " + method);
				}
			}
		}
	}

	private static boolean isTrue(Object result) {
		return result instanceof Boolean && (Boolean) result;
	}

	private static Object invoke(Object handler, Method method, Object... args) {
		try {
			method.setAccessible(true);
			return method.invoke(handler, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("cannot call " + method, e);
		}
	}

	/** Looks views up in an activity's window or under a root view. */
	private static final class Finder {
		private final Activity activity;
		private final View root;

		Finder(Activity activity, View root) {
			this.activity = activity;
			this.root = root;
		}

		View find(int id) {
			if (activity != null) {
				return activity.findViewById(id);
			}
			return root == null ? null : root.findViewById(id);
		}

		Context context() {
			if (activity != null) {
				return activity;
			}
			return root == null ? null : root.getContext();
		}
	}
}
