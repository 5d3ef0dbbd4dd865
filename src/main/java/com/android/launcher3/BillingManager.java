/*
 * Runs an in-app purchase and license check. launchPurchaseFlow and restorePurchases use the
 * billing client if it is ready, or open a new connection first. They then query SKU details or
 * existing purchases and pass matching purchases to handlePurchases. A purchase whose signature
 * matches the bcrypt hash from settings is accepted locally. Otherwise verifyPurchase posts its
 * token and order id to a remote endpoint and, when accepted, stores a new hash, a verified flag
 * and the raw signature. Both verification methods finish in restartKeyService, and billingClient
 * must be set by startConnection before the other methods dereference it.
 */
package com.android.launcher3;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import at.favre.lib.bytes.Bytes;
import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategies;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategy;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Implements PurchaseUpdateListener so that the client built in startConnection, which receives
 * this instance, reports purchase outcomes back to onPurchasesUpdated.
 */
public final class BillingManager implements PurchaseUpdateListener {

    /**
     * Wraps the context's preferences; getPublicKey supplies the bcrypt hash that purchase
     * signatures are checked against, and verifyPurchase writes its results through prefs.
     */
    public final AppPreferences settings;
    public final Context context;

    /**
     * Stays null until startConnection, which replaces it with a new BillingClientImpl on each
     * call; the other methods cast it to BillingClientImpl.
     */
    public BillingClient billingClient;
    /**
     * Set only by launchPurchaseFlow; it hosts the billing flow and is recreated after a
     * successful purchase.
     */
    public Activity activity;

    public BillingManager(Context context) {
        Strings.get(5593486121781169747L);
        this.context = context;
        this.settings = new AppPreferences(this.context);
    }

    /**
     * With a ready client the SKU query runs at once; otherwise a fresh connection is opened and
     * the same query runs in its onSuccess, but only when the response code is 0.
     */
    public final void launchPurchaseFlow(Activity activity) {
        this.activity = activity;
        if (billingClient.isReady()) {
            // The single SKU id is copied into an ArrayList, which is the form the query task
            // takes.
            final List values = CollectionsKt.listOf(Strings.get(5593482492533804627L));
            final ArrayList skus = new ArrayList<>(values);

            String type = Strings.get(5593482526893542995L);

            // Launch the purchase flow for the first SKU returned by the query
            final SkuDetailsResponseListener listener = (billingResult, skuDetailsList) -> {
                // A null or empty result, including the synthetic results sent at the end of this
                // method, launches nothing and shows no message.
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    final BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                    final SkuDetails skuDetails = skuDetailsList.get(0);
                    final ArrayList<SkuDetails> selected = new ArrayList<>();
                    selected.add(skuDetails);
                    builder.skuDetailsList = selected;
                    BillingFlowParams params = builder.build();
                    BillingResult result = billingClient.launchBillingFlow(activity, params);
                    // Response code 7 makes the flow re-query existing purchases through
                    // handlePurchases(null) and close the connection, instead of waiting for
                    // onPurchasesUpdated.
                    if (result.responseCode == 7) {
                        handlePurchases(null);
                        endConnection();
                    }
                }
            };

            // The cast relies on billingClient being the BillingClientImpl created in
            // startConnection.
            final BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
            final BillingResult queryResult;
            // A disconnected client or an empty SKU type yields a ready-made result. It is
            // delivered at the end to the same listener with a null list, so no flow starts.
            if (!billingClientImpl.isReady()) {
                queryResult = BillingResults.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(type)) {
                BillingLogger.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                queryResult = BillingResults.EMPTY_SKU_TYPE;
            } else {
                final boolean pendingPurchasesEnabled = billingClientImpl.pendingPurchasesEnabled;
                // A non-null future means the query was scheduled with a 30000 ms limit and
                // SkuDetailsTimeoutTask as the timeout action, so the listener is called later and
                // this method returns.
                if (billingClientImpl.executeAsync(new SkuDetailsQueryTask(billingClientImpl, type, skus, null, listener),
                        30000L, new SkuDetailsTimeoutTask(listener)) != null) {
                    return;
                }
                // When scheduling failed, client state 0 or 3 maps to SERVICE_DISCONNECTED and any
                // other state to INTERNAL_ERROR. endConnection sets state 3, so a closed client
                // reports disconnected.
                final int clientState = billingClientImpl.clientState;
                queryResult = clientState != 0 && clientState != 3
                        ? BillingResults.INTERNAL_ERROR
                        : BillingResults.SERVICE_DISCONNECTED;
            }
            listener.onSkuDetailsResponse(queryResult, null);
        } else {
            // Same query as the ready branch, run once the new connection reports success.
            startConnection(new CompletionCallback() {
                @Override public void onSuccess(BillingResult billingResult) {
                    if (billingResult.responseCode == 0) {
                        final List values = CollectionsKt.listOf(Strings.get(5593481023654989395L));
                        final ArrayList skus = new ArrayList<>(values);

                        String type = Strings.get(5593480920575774291L);
                        final BillingClient client = billingClient;

                        final SkuDetailsResponseListener listener = (skuResult, skuDetailsList) -> {
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                final BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                                final SkuDetails skuDetails = skuDetailsList.get(0);
                                final ArrayList<SkuDetails> selected = new ArrayList<>();
                                selected.add(skuDetails);
                                builder.skuDetailsList = selected;
                                BillingFlowParams params = builder.build();
                                BillingResult result = billingClient.launchBillingFlow(activity, params);
                                if (result.responseCode == 7) {
                                    handlePurchases(null);
                                    endConnection();
                                }
                            }
                        };

                        final BillingClientImpl billingClientImpl = (BillingClientImpl) client;
                        final BillingResult queryResult;
                        if (!billingClientImpl.isReady()) {
                            queryResult = BillingResults.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty(type)) {
                            BillingLogger.logWarn("BillingClient",
                                    "Please fix the input params. SKU type can't be empty.");
                            queryResult = BillingResults.EMPTY_SKU_TYPE;
                        } else {
                            final boolean pendingPurchasesEnabled = billingClientImpl.pendingPurchasesEnabled;
                            if (billingClientImpl.executeAsync(new SkuDetailsQueryTask(billingClientImpl, type, skus, null, listener),
                                    30000L, new SkuDetailsTimeoutTask(listener)) != null) {
                                return;
                            }
                            final int clientState = billingClientImpl.clientState;
                            queryResult = clientState != 0 && clientState != 3
                                    ? BillingResults.INTERNAL_ERROR
                                    : BillingResults.SERVICE_DISCONNECTED;
                        }
                        listener.onSkuDetailsResponse(queryResult, null);
                    }
                }

                // A failed connection gives the user no feedback.
                @Override public void onFailure() {}
            });
        }
    }

    /**
     * Called by the BillingClientImpl that startConnection built with this instance as its
     * listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.responseCode) {
            // Code 0 verifies the returned purchases, closes the connection and recreates the
            // activity after 500 ms.
            case 0: {
                handlePurchases(purchases);
                endConnection();
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one.
                new Handler().postDelayed(() -> {
                    if (this.activity != null) this.activity.recreate();
                }, 500);
                break;
            }
            // Code 1 is treated as a user cancellation: a toast is shown and the connection is
            // closed.
            case 1: {
                Toast.makeText(this.context, R.string.iap_cancelled, Toast.LENGTH_LONG).show();
                endConnection();
                break;
            }
            // These codes show the error toast with the numeric code but leave the connection
            // open. Codes not listed, such as 7, are ignored here.
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8: {
                Toast.makeText(this.context, String.format(this.context.getString(R.string.iap_error), billingResult.responseCode), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    /**
     * With a list, the purchases are scanned directly; with null, the purchases are queried
     * synchronously first. The first purchase whose productId matches decides the outcome and
     * returns. When nothing matches, execution falls through to the final restartKeyService.
     */
    public final void handlePurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                if (Intrinsics.areEqual(Strings.get(5593483050879553107L),
                        purchase.parsedJson.optString("productId"))) {
                    // The signature characters are checked as the bcrypt password against the
                    // stored hash. A match skips the network and restarts the key service at once;
                    // otherwise verifyPurchase validates remotely.
                    if (BCrypt.verifyer().verify(purchase.getSignature().toCharArray(), this.settings.getPublicKey().toCharArray()).verified) this.restartKeyService(Integer.parseInt(Strings.get(5593484395204316755L)));
                    else verifyPurchase(purchase);
                    return;
                }
            }
        } else {
            // The query runs on the client's executor while this thread blocks in future.get for
            // up to 5000 ms.
            final String type = Strings.get(5593483952822685267L);
            final BillingClientImpl billingClientImpl = (BillingClientImpl) this.billingClient;
            Purchase.Result result;
            if (!billingClientImpl.isReady()) {
                result = new Purchase.Result(BillingResults.SERVICE_DISCONNECTED, null);
            } else if (TextUtils.isEmpty(type)) {
                BillingLogger.logWarn("BillingClient", "Please provide a valid SKU type.");
                result = new Purchase.Result(BillingResults.EMPTY_SKU_TYPE, null);
            } else {
                // If executeAsync returns null, as launchPurchaseFlow allows for, future.get
                // throws NullPointerException, which the general catch turns into INTERNAL_ERROR.
                final Future future = billingClientImpl.executeAsync(new PurchasesQueryTask(billingClientImpl, type), 5000L, null);
                try {
                    result = (Purchase.Result) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    result = new Purchase.Result(BillingResults.SERVICE_TIMEOUT, null);
                } catch (Exception e) {
                    result = new Purchase.Result(BillingResults.INTERNAL_ERROR, null);
                }
            }
            if (result.purchasesList != null) {
                for (Purchase purchase : result.purchasesList) {
                    if (Intrinsics.areEqual(Strings.get(5593484201930788435L), purchase.parsedJson.optString("productId"))) {
                        if (BCrypt.verifyer().verify(purchase.getSignature().toCharArray(), this.settings.getPublicKey().toCharArray()).verified)
                            this.restartKeyService(Integer.parseInt(Strings.get(5593485164003462739L)));
                        else verifyPurchase(purchase);
                        return;
                    }
                }
            }
        }
        // Reached when no purchase matched or the query failed; a fixed validation type is passed.
        restartKeyService(Integer.parseInt(Strings.get(5593485056629280339L)));
    }

    /**
     * Builds a JSON body holding the purchase token and order id and posts it asynchronously. All
     * later handling happens in the Retrofit callbacks below.
     */
    public final void verifyPurchase(Purchase purchase) {
        final JsonObject request = new JsonObject();
        final String tokenKey = Strings.get(5593485030859476563L);
        final String purchaseToken = purchase.purchaseToken;
        // A missing token is sent as an explicit JSON null, so the key is always present; the
        // order id below is handled the same way.
        final JsonElement tokenValue = purchaseToken == null ? JsonNull.INSTANCE : new JsonPrimitive(purchaseToken);
        request.add(tokenKey, tokenValue);
        final String orderKey = Strings.get(5593485065219214931L);
        final String orderId = purchase.orderId;
        final JsonElement orderValue = orderId == null ? JsonNull.INSTANCE : new JsonPrimitive(orderId);
        request.add(orderKey, orderValue);

        // A new Retrofit instance with a Gson converter is built on each call.
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(Strings.get(5593485297147448915L));
        final GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        final Retrofit retrofit = builder.build();
        // Retrofit generates the implementation of the ValidationService interface declared at the
        // end of this class.
        final BillingManager.ValidationService service = retrofit.create(BillingManager.ValidationService.class);
        final Call<LicenseResponse> call = service.validateLicense(request);
        call.enqueue(new Callback<LicenseResponse>() {
            @Override
            public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
                // For a 2xx response, the body's versionCode is compared with a fixed expected
                // number. A match stores the results; a mismatch marks the license invalid.
                if (response.isSuccessful()) {
                    final LicenseResponse result = response.body();
                    if (Integer.parseInt(Strings.get(5593481178273812051L)) == result.versionCode) {
                        final AppPreferences hashSettings = BillingManager.this.settings;

                        // Hash the purchase signature with bcrypt (cost 6) before storing it
                        final BCrypt.Version version = BCrypt.Version.VERSION_2A;
                        // The 16 random salt bytes are the salt size bcrypt takes.
                        final SecureRandom secureRandom = new SecureRandom();
                        final LongPasswordStrategy strategy = LongPasswordStrategies.strict(version);
                        final BCrypt.Hasher hasher = BCrypt.with(version, secureRandom, strategy);
                        final String signature = purchase.getSignature();
                        final char[] signatureChars = signature.toCharArray();
                        byte[] signatureBytes = null;
                        final byte[] hash;
                        try {
                            // The signature is UTF-8 encoded, and the strict long-password
                            // strategy applies to these bytes.
                            signatureBytes = Bytes.from(signatureChars, StandardCharsets.UTF_8).array();
                            final Random random = secureRandom;
                            final byte[] salt = new byte[16];
                            random.nextBytes(salt);
                            hash = hasher.hash(6, Bytes.wrap(salt).array(), signatureBytes);
                        } finally {
                            // The byte copy is wiped even if hashing throws; wrapNullSafe covers
                            // the case where encoding failed and signatureBytes is still null.
                            Bytes.wrapNullSafe(signatureBytes).mutable().secureWipe();
                        }
                        final Charset charset = StandardCharsets.UTF_8;
                        // The bcrypt output bytes are turned into the text stored in preferences.
                        final String hashed = new String(hash, charset);

                        Strings.get(5593486877695413843L);
                        // Hash, verified flag and raw signature are written in three separate
                        // edits, each committed synchronously before the key service restarts.
                        final SharedPreferences.Editor editor = hashSettings.prefs.edit();
                        editor.putString(Strings.get(5593487577775083091L), hashed);
                        editor.commit();

                        final SharedPreferences.Editor verifiedEditor = BillingManager.this.settings.prefs.edit();
                        verifiedEditor.putBoolean(Strings.get(5593487753868742227L), true);
                        verifiedEditor.commit();

                        final AppPreferences signatureSettings = BillingManager.this.settings;
                        final String storedSignature = purchase.getSignature();
                        Strings.get(5593471106575502931L);
                        final SharedPreferences.Editor signatureEditor = signatureSettings.prefs.edit();
                        signatureEditor.putString(Strings.get(5593471119460404819L), storedSignature);
                        signatureEditor.commit();

                        // The return skips the shared restartKeyService call below, so an accepted
                        // license restarts the service only once and with its own type.
                        BillingManager.this.restartKeyService(Integer.parseInt(Strings.get(5593481397317144147L)));
                        return;
                    }
                    // A version mismatch sets the invalid flag and then falls through to the
                    // shared restartKeyService.
                    BillingManager.this.settings.setLicenseInvalid(true);
                } else {
                    // A non-2xx response logs the HTTP status message and sets the error flag.
                    Log.e(Strings.get(5593481427381915219L), Strings.get(5593481350072503891L) + response.raw().message() + Strings.get(5593482011497467475L));
                    BillingManager.this.settings.setLicenseError(true);
                }
                BillingManager.this.restartKeyService(Integer.parseInt(Strings.get(5593482071627009619L)));
            }

            @Override
            public void onFailure(Call<LicenseResponse> call, Throwable t) {
                // Without a network connection, the service restarts without setting the error
                // flag. With a connection, the failure is logged and marked as a license error
                // first.
                if (!ConnectivityUtils.isNetworkConnected(BillingManager.this.context)) BillingManager.this.restartKeyService(Integer.parseInt(Strings.get(5593482221950864979L)));
                else {
                    Log.e(Strings.get(5593482252015636051L), Strings.get(5593482174706224723L), t);
                    BillingManager.this.settings.setLicenseError(true);
                    BillingManager.this.restartKeyService(Integer.parseInt(Strings.get(5593481745209495123L)));
                }
            }
        });
    }

    /**
     * Derives a version code from validationType and stores it on the App. When the check at the
     * start holds, one specific validationType is replaced by LauncherDefaults.versionCode and
     * other values pass through; otherwise a fixed value is used. It then either initializes the
     * App or restarts LauncherKeyService, depending on the install source.
     */
    public final void restartKeyService(int validationType) {
        final App launcher = App.getInstance();
        final int versionCode;
        App a=App.getInstance();
        a.getPackageManager().getInstallerPackageName(a.getPackageName());
        if (Intrinsics.areEqual("com.android.vending", Strings.get(5593485730939145811L)))
            versionCode = validationType == Integer.parseInt(Strings.get(5593486538392997459L)) ? Integer.parseInt(LauncherDefaults.versionCode) : validationType;
        else
            versionCode = Integer.parseInt(Strings.get(5593486431018815059L));
        // Stored on the App so the Play Store branch below, and other readers of lastVersionCode,
        // see the derived value.
        launcher.lastVersionCode = versionCode;
        if (!DebugFlags.isInstalledFromPlayStore()) {
            // Without a network only the initialized flag is set, so App.initialize does not run.
            if (!ConnectivityUtils.isNetworkConnected(launcher)) App.initialized = true;
            else App.initialize();
        } else {
            // Nothing is restarted when the derived code equals the default version code or the
            // App is already initialized.
            if (launcher.lastVersionCode == Integer.parseInt(LauncherDefaults.versionCode) || App.initialized) return;
            try {
                // A null instance throws NullPointerException, which the outer catch only prints,
                // so the service is then not restarted.
                final App context = (App) App.instance.get();
                if (context == null) {
                    throw new NullPointerException("Invalid state for launcher application class");
                }
                final Intent intent = new Intent(context, LauncherKeyService.class);
                try {
                    // Stopping first makes the following start begin a fresh run; a failed stop is
                    // ignored so the start still happens.
                    context.stopService(intent);
                } catch (@SuppressWarnings("CatchMayIgnoreException") Exception ignored) {}
                // From Android O onward, startForegroundService is used, and the started service
                // is then expected to call startForeground shortly after starting.
                if (ConnectivityUtils.IS_AT_LEAST_O) {
                    context.startForegroundService(intent);
                } else context.startService(intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same ready-or-connect split as launchPurchaseFlow, but it goes straight to the blocking
     * purchase query in handlePurchases.
     */
    public final void restorePurchases() {
        if (this.billingClient.isReady()) {
            handlePurchases(null);
            endConnection();
        } else {
            final CompletionCallback listener = new CompletionCallback() {
                @Override public void onSuccess(BillingResult billingResult) {
                    if (billingResult.responseCode == 0) {
                        handlePurchases(null);
                        endConnection();
                    }
                }
                @Override public void onFailure() {}
            };
            startConnection(listener);
        }
    }

    /**
     * Each call builds a new BillingClientImpl with this instance as its purchase listener. A
     * connection is started only if the new client is not already ready.
     */
    public final void startConnection(final CompletionCallback listener) {
        Strings.get(5593481783864200787L);
        final Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new BillingClientImpl(true, context, this);
        if (!billingClient.isReady()) {
            billingClient.startConnection(listener);
        }
    }

    /**
     * Does nothing unless the client is ready. It destroys the broadcast manager, detaches the
     * connection listener, unbinds the service and shuts down the executor.
     */
    public final void endConnection() {
        if (billingClient.isReady()) {
            final BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
            try {
                billingClientImpl.broadcastManager.destroy();
                if (billingClientImpl.serviceConnection != null) {
                    final BillingClientImpl.BillingServiceConnection connection = billingClientImpl.serviceConnection;
                    // The listener and the disconnected flag change together under the
                    // connection's lock, so callbacks that hold the same lock see both changes at
                    // once.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                if (billingClientImpl.serviceConnection != null && billingClientImpl.service != null) {
                    BillingLogger.logVerbose("BillingClient", "Unbinding from service.");
                    billingClientImpl.applicationContext.unbindService(billingClientImpl.serviceConnection);
                    billingClientImpl.serviceConnection = null;
                }
                billingClientImpl.service = null;
                if (billingClientImpl.executorService != null) {
                    // shutdownNow interrupts running tasks and drops queued ones; the field is
                    // then cleared.
                    billingClientImpl.executorService.shutdownNow();
                    billingClientImpl.executorService = null;
                }
            } catch (Exception e) {
                final String message = String.valueOf(e);
                // 48 is the length of the fixed prefix "There was an exception while ending
                // connection: ", so the builder fits the whole message.
                final int capacity = message.length() + 48;
                BillingLogger.logWarn("BillingClient",
                        new StringBuilder(capacity).append("There was an exception while ending connection: ").append(message)
                        .toString());
            } finally {
                // Setting the state in finally marks the client as state 3 even if teardown
                // throws; launchPurchaseFlow maps that state to SERVICE_DISCONNECTED.
                billingClientImpl.clientState = 3;
            }
        }
    }

    /**
     * Retrofit interface whose method posts the JSON request body and has Gson parse the reply
     * into a LicenseResponse. Because the path begins with a slash, it resolves from the root of
     * the base URL's host.
     */
    public interface ValidationService {
        @POST("/v1/launcher/validate")
        @Headers("Content-Type: application/json")
        Call<LicenseResponse> validateLicense(@Body JsonObject request);
    }
}
