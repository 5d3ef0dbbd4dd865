package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import javax.annotation.Nullable;

public abstract class ApiMethodHandler<ResponseT, ReturnT> extends BaseServiceMethod<ReturnT> {
	public final ApiClient client;
	public final NetworkCall.Factory converterFactory;
	public final RequestFactory<ServiceType, ResponseT> requestFactory;

	public ApiMethodHandler(ApiClient client, NetworkCall.Factory converterFactory,
			RequestFactory<ServiceType, ResponseT> requestFactory) {
		this.client = client;
		this.converterFactory = converterFactory;
		this.requestFactory = requestFactory;
	}

	@Nullable
	public abstract ReturnT adapt(ApiCall<ResponseT> call, Object[] args);

	public static final class SuspendingCallMethod<ResponseT> extends ApiMethodHandler<ResponseT, Object> {
		public final CallAdapter<ResponseT, ApiCall<ResponseT>> callAdapter;

		public SuspendingCallMethod(ApiClient client, NetworkCall.Factory converterFactory,
				RequestFactory<ServiceType, ResponseT> requestFactory,
				CallAdapter<ResponseT, ApiCall<ResponseT>> callAdapter) {
			super(client, converterFactory, requestFactory);
			this.callAdapter = callAdapter;
		}

		@Override
		public Object adapt(ApiCall<ResponseT> call, Object[] args) {
			ApiCall<ResponseT> adapted = callAdapter.adapt(call);
			@SuppressWarnings("unchecked")
			Continuation<Object> continuation = (Continuation<Object>) args[args.length - 1];
			try {
				/* Suspend the caller until the call completes or is cancelled. */
				SuspendedCall suspended = new SuspendedCall<>(ContinuationIntrinsics.intercepted(continuation), 1);
				suspended.invokeOnCancellation(new ResponseCancelHandler(adapted));
				adapted.enqueue(new ResponseResumeCallback(suspended));
				return suspended.getResult();
			} catch (Exception e) {
				return UriUtils.suspendAndThrow(e, continuation);
			}
		}
	}

	public static final class SuspendingNullableMethod<ResponseT> extends ApiMethodHandler<ResponseT, Object> {
		public final CallAdapter<ResponseT, ApiCall<ResponseT>> callAdapter;
		public final boolean isNullable;

		public SuspendingNullableMethod(ApiClient client, NetworkCall.Factory converterFactory,
				RequestFactory<ServiceType, ResponseT> requestFactory,
				CallAdapter<ResponseT, ApiCall<ResponseT>> callAdapter, boolean isNullable) {
			super(client, converterFactory, requestFactory);
			this.callAdapter = callAdapter;
			this.isNullable = isNullable;
		}

		@Override
		public Object adapt(ApiCall<ResponseT> call, Object[] args) {
			ApiCall<ResponseT> adapted = callAdapter.adapt(call);
			@SuppressWarnings("unchecked")
			Continuation<Object> continuation = (Continuation<Object>) args[args.length - 1];
			try {
				Object result;
				if (isNullable) {
					SuspendedCall suspended = new SuspendedCall<>(ContinuationIntrinsics.intercepted(continuation),
							1);
					suspended.invokeOnCancellation(new NullableBodyCancelHandler(adapted));
					adapted.enqueue(new NullableBodyResumeCallback(suspended));
					result = suspended.getResult();
				} else {
					SuspendedCall suspended = new SuspendedCall<>(ContinuationIntrinsics.intercepted(continuation),
							1);
					suspended.invokeOnCancellation(new BodyCancelHandler(adapted));
					adapted.enqueue(new BodyResumeCallback(suspended));
					result = suspended.getResult();
				}
				return result;
			} catch (Exception e) {
				return UriUtils.suspendAndThrow(e, continuation);
			}
		}
	}

	public static final class CallAdapterMethod<ResponseT, ReturnT> extends ApiMethodHandler<ResponseT, ReturnT> {
		public final CallAdapter<ResponseT, ReturnT> callAdapter;

		public CallAdapterMethod(ApiClient client, NetworkCall.Factory converterFactory,
				RequestFactory<ServiceType, ResponseT> requestFactory,
				CallAdapter<ResponseT, ReturnT> callAdapter) {
			super(client, converterFactory, requestFactory);
			this.callAdapter = callAdapter;
		}

		@Override
		public ReturnT adapt(ApiCall<ResponseT> call, Object[] args) {
			return callAdapter.adapt(call);
		}
	}
}
