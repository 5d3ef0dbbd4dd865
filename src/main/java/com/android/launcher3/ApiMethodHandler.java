/*
 * Adapts a prepared Retrofit Call into what an interface method returns. The base class keeps the
 * request factory, the OkHttp call factory and the body converter, and each subclass gives its own
 * adapt. Two subclasses serve Kotlin suspend functions: they take the Continuation from the last
 * argument, queue the call, and resume the caller from a callback. The third hands the Call
 * straight to a CallAdapter and returns its result.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.KotlinExtensions;

public abstract class ApiMethodHandler<ResponseT, ReturnT> extends BaseServiceMethod<ReturnT> {
	public final ApiClient requestFactory;
	public final okhttp3.Call.Factory callFactory;
	public final Converter<ResponseBody, ResponseT> responseConverter;

	public ApiMethodHandler(ApiClient requestFactory, okhttp3.Call.Factory callFactory,
			Converter<ResponseBody, ResponseT> responseConverter) {
		this.requestFactory = requestFactory;
		this.callFactory = callFactory;
		this.responseConverter = responseConverter;
	}

	/**
	 * args is the argument array of the interface method; the suspending subclasses read its last
	 * element, so it must not be empty for them.
	 */
	@Nullable
	public abstract ReturnT adapt(Call<ResponseT> call, Object[] args);

	/**
	 * Suspending adapter whose callback, ResponseResumeCallback, decides what value the coroutine
	 * resumes with.
	 */
	public static final class SuspendingCallMethod<ResponseT> extends ApiMethodHandler<ResponseT, Object> {
		public final CallAdapter<ResponseT, Call<ResponseT>> callAdapter;

		public SuspendingCallMethod(ApiClient requestFactory, okhttp3.Call.Factory callFactory,
				Converter<ResponseBody, ResponseT> responseConverter,
				CallAdapter<ResponseT, Call<ResponseT>> callAdapter) {
			super(requestFactory, callFactory, responseConverter);
			this.callAdapter = callAdapter;
		}

		@Override
		public Object adapt(Call<ResponseT> call, Object[] args) {
			// The adapter can wrap the call before it is queued, so cancel and enqueue both act on
			// the adapted call and never on the raw one.
			Call<ResponseT> adapted = callAdapter.adapt(call);
			@SuppressWarnings("unchecked")
			Continuation<Object> continuation = (Continuation<Object>) args[args.length - 1];
			try {
				/* Suspend the caller until the call completes or is cancelled. */
				CancellableContinuationImpl suspended = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
				// The handler is registered before enqueue, so cancelling the coroutine while the
				// request is in flight reaches the adapted call.
				suspended.invokeOnCancellation(new ResponseCancelHandler(adapted));
				adapted.enqueue(new ResponseResumeCallback(suspended));
				// If the callback has not resumed yet, getResult returns the coroutine-suspended
				// marker and the caller waits; if it already resumed, the value is returned at
				// once.
				return suspended.getResult();
			} catch (Exception e) {
				// A failure during setup is passed on through the continuation instead of leaving
				// adapt as a plain throw.
				return KotlinExtensions.suspendAndThrow(e, continuation);
			}
		}
	}

	/**
	 * Same flow as SuspendingCallMethod, but isNullable picks which cancel handler and resume
	 * callback pair is used.
	 */
	public static final class SuspendingNullableMethod<ResponseT> extends ApiMethodHandler<ResponseT, Object> {
		public final CallAdapter<ResponseT, Call<ResponseT>> callAdapter;
		public final boolean isNullable;

		public SuspendingNullableMethod(ApiClient requestFactory, okhttp3.Call.Factory callFactory,
				Converter<ResponseBody, ResponseT> responseConverter,
				CallAdapter<ResponseT, Call<ResponseT>> callAdapter, boolean isNullable) {
			super(requestFactory, callFactory, responseConverter);
			this.callAdapter = callAdapter;
			this.isNullable = isNullable;
		}

		@Override
		public Object adapt(Call<ResponseT> call, Object[] args) {
			Call<ResponseT> adapted = callAdapter.adapt(call);
			@SuppressWarnings("unchecked")
			Continuation<Object> continuation = (Continuation<Object>) args[args.length - 1];
			try {
				Object result;
				// Both branches differ only in the handler and callback classes; the way the
				// coroutine suspends and the result comes back is the same.
				if (isNullable) {
					CancellableContinuationImpl suspended = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation),
							1);
					suspended.invokeOnCancellation(new NullableBodyCancelHandler(adapted));
					adapted.enqueue(new NullableBodyResumeCallback(suspended));
					result = suspended.getResult();
				} else {
					CancellableContinuationImpl suspended = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation),
							1);
					suspended.invokeOnCancellation(new BodyCancelHandler(adapted));
					adapted.enqueue(new BodyResumeCallback(suspended));
					result = suspended.getResult();
				}
				return result;
			} catch (Exception e) {
				return KotlinExtensions.suspendAndThrow(e, continuation);
			}
		}
	}

	/**
	 * Adapter for methods that do not suspend: the args are ignored and the return type comes
	 * entirely from the CallAdapter.
	 */
	public static final class CallAdapterMethod<ResponseT, ReturnT> extends ApiMethodHandler<ResponseT, ReturnT> {
		public final CallAdapter<ResponseT, ReturnT> callAdapter;

		public CallAdapterMethod(ApiClient requestFactory, okhttp3.Call.Factory callFactory,
				Converter<ResponseBody, ResponseT> responseConverter,
				CallAdapter<ResponseT, ReturnT> callAdapter) {
			super(requestFactory, callFactory, responseConverter);
			this.callAdapter = callAdapter;
		}

		@Override
		public ReturnT adapt(Call<ResponseT> call, Object[] args) {
			return callAdapter.adapt(call);
		}
	}
}
