/*
 * Supplies a temperature text and a condition icon for either a coordinate pair or a city name.
 * Each getWeather call first checks a SharedPreferences cache. It refreshes when the stored
 * timestamp is more than ten minutes old, when the stored place differs from the requested one, or
 * when a cached temperature or code is missing. A refresh runs through a fetch method. Its
 * callback writes the place, timestamp, temperature and code through the static save helpers, then
 * reads them back through the cached getters before notifying the listener.
 */
package projekt.launcher.utils.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.android.launcher3.ApiCall;
import com.android.launcher3.GetRequest;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.JsonConverterFactory;
import com.android.launcher3.LatLon;
import com.android.launcher3.Query;
import com.android.launcher3.ApiResponse;
import com.android.launcher3.ResponseCallback;
import com.android.launcher3.Retrofit;
import com.android.launcher3.StringTable;
import com.android.launcher3.WeatherProvider;
import com.android.launcher3.WeatherResponse;
import com.android.launcher3.WeatherUtils;
import com.android.launcher3.WeatherUtils.Condition;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A {@link WeatherProvider} backed by the OpenWeatherMap API.
 * <p>This requires an API key.
 **/
public final class OwmWeatherProvider
    implements
    WeatherProvider {

  /**
   * Shared by every instance and sent as the appid query value on both requests; it is assigned in
   * the static initializer from the string table.
   */
  public static String apiKey;

  static {
    apiKey = StringTable.get(5593474976341036627L);
    apiKey = StringTable.get(5593475109485022803L);
  }

  public final Context context;
  public final Retrofit retrofit;
  /**
   * Kotlin Lazy wrapping the SharedPreferences, so the file is opened on the first getPreferences
   * call rather than in the constructor; the default lazy initializer computes it once and reuses
   * it.
   */
  public final Lazy preferences;

  public OwmWeatherProvider(Context context) {
    super();

    this.context = context;
    final Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(StringTable.get(5593474422290255443L));
    // Objects.requireNonNull throws a NullPointerException with the message factory == null if
    // create returns null, so a missing converter fails at construction rather than at the first
    // response.
    builder.converterFactories.add(Objects.requireNonNull(JsonConverterFactory.create(), "factory == null"));
    this.retrofit = builder.build();
    this.preferences = LazyKt.lazy(new Function0<SharedPreferences>() {
      @Override public SharedPreferences invoke() {
        return context.getSharedPreferences(StringTable.get(5593472893281898067L), Context.MODE_PRIVATE);
      }
    });
  }

  /**
   * Every cache read and write goes through this getter, which triggers the lazy load on first
   * use.
   */
  public final SharedPreferences getPreferences() {
    return (SharedPreferences) preferences.getValue();
  }

  /**
   * The save helpers are static and take the provider explicitly; each opens its own editor, and
   * commit writes synchronously on the calling thread, with its success flag ignored.
   */
  public static final void saveTimestamp(OwmWeatherProvider provider, long timestamp) {
    final SharedPreferences preferences = provider.getPreferences();
    final SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(StringTable.get(5593472854627192403L), timestamp);
    editor.commit();
  }

  /**
   * The city is written and two other entries are removed in a single commit, so they change
   * together.
   */
  public static final void saveCity(OwmWeatherProvider provider, String city) {
    final SharedPreferences preferences = provider.getPreferences();
    final SharedPreferences.Editor editor = preferences.edit();
    editor.putString(StringTable.get(5593472442310331987L), city);
    editor.remove(StringTable.get(5593472605519089235L));
    editor.remove(StringTable.get(5593472635583860307L));
    editor.commit();
  }

  /**
   * A null temperature is written as 0L, which decodes back to 0.0 rather than to null.
   */
  public static final void saveTemperature(OwmWeatherProvider provider, Double temperature) {
    final SharedPreferences preferences = provider.getPreferences();
    final SharedPreferences.Editor editor = preferences.edit();
    // Doubles are stored as their raw long bits
    editor.putLong(StringTable.get(5593473176749739603L), temperature != null ? Double.doubleToRawLongBits(temperature) : 0L);
    editor.commit();
  }

  /**
   * A null code removes an entry rather than storing a placeholder value.
   */
  public static final void saveWeatherCode(OwmWeatherProvider provider, Integer weatherCode) {
    final SharedPreferences preferences = provider.getPreferences();
    final SharedPreferences.Editor editor = preferences.edit();
    if (weatherCode != null) {
      editor.putInt(StringTable.get(5593473958433787475L), weatherCode);
    }
    else {
      editor.remove(StringTable.get(5593473601951501907L));
    }
    editor.commit();
  }

  /**
   * Coordinates use the same raw-long-bits encoding that needsRefresh decodes with
   * longBitsToDouble.
   */
  public static final void saveLocation(OwmWeatherProvider provider, LatLon location) {
    final SharedPreferences preferences = provider.getPreferences();
    final SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(StringTable.get(5593473266944052819L), Double.doubleToRawLongBits(location.lat));
    editor.putLong(StringTable.get(5593473434447777363L), Double.doubleToRawLongBits(location.lon));
    editor.remove(StringTable.get(5593473460217581139L));
    editor.commit();
  }

  // Cached data expires after ten minutes or when the requested location changes
  private boolean needsRefresh(LatLon location) {
    // With no stored timestamp the default 0 is used, and the current time minus 0 far exceeds
    // 600000 ms, so this returns true.
    final long timestamp = getPreferences().getLong(StringTable.get(5593472876102028883L), 0);
    if (System.currentTimeMillis() - timestamp > 10 * 60 * 1000) {
      return true;
    }
    else {
      // Absent coordinates decode from 0L to 0.0, which gives a cached point of (0.0, 0.0).
      final LatLon cached = new LatLon(
          Double.longBitsToDouble(getPreferences().getLong(StringTable.get(5593472523914710611L), 0)),
          Double.longBitsToDouble(getPreferences().getLong(StringTable.get(5593473309893725779L), 0))
      );
      // Intrinsics.areEqual is a null-safe equals, so the outcome rests on how LatLon defines
      // equality.
      return !Intrinsics.areEqual(location, cached);
    }
  }

  // Cached data expires after ten minutes or when the requested city changes
  private boolean needsRefresh(String city) {
    final long timestamp = getPreferences().getLong(StringTable.get(5593472876102028883L), 0);
    if (System.currentTimeMillis() - timestamp > 10 * 60 * 1000) {
      return true;
    }
    else {
      // A missing city falls back to a string-table default before the null-safe comparison.
      final String cached = getPreferences().getString(StringTable.get(5593472833152355923L), StringTable.get(5593472515324776019L));
      return !Intrinsics.areEqual(cached, city);
    }
  }

  public final Double getCachedTemperature() {
    // The value is decoded before the existence check; if the checked entry is absent, null is
    // returned, so callers can tell no value from a stored 0.0.
    final double cached = Double.longBitsToDouble(getPreferences().getLong(StringTable.get(5593473348548431443L), 0));
    if (!getPreferences().contains(StringTable.get(5593473056490655315L))) {
      return null;
    }
    else {
      return cached;
    }
  }

  public final Integer getCachedWeatherCode() {
    // The same pattern as for temperature: the default 0 is discarded and null is returned when
    // the checked entry is absent.
    final int code = getPreferences().getInt(StringTable.get(5593473846764637779L), 0);
    if (!getPreferences().contains(StringTable.get(5593473765160259155L))) {
      return null;
    }
    else {
      return code;
    }
  }

  /**
   * The cache is used only when it is fresh for this location and both cached values exist;
   * otherwise the listener is answered from the fetch callback.
   */
  @Override public void getWeatherByLocation(final LatLon location, final Listener listener) {
    final boolean needsRefresh = needsRefresh(location);

    if (needsRefresh || getCachedTemperature() == null || getCachedWeatherCode() == null) {
      fetchByLocation(location, listener);
    }
    else {
      final String temperature = WeatherUtils.getTemperatureText(context, getCachedTemperature());
      final Drawable icon = getWeatherIcon(getCachedWeatherCode());
      listener.onWeatherUpdated(temperature, icon);
    }
  }

  /**
   * The same decision as by location, keyed on the city string; each cached getter is read twice,
   * once for the check and once for display.
   */
  @Override public void getWeatherByCity(final String city, final Listener listener) {
    final boolean needsRefresh = needsRefresh(city);

    if (needsRefresh || getCachedTemperature() == null || getCachedWeatherCode() == null) {
      fetchByCity(city, listener);
    }
    else {
      final String temperature = WeatherUtils.getTemperatureText(context, getCachedTemperature());
      final Drawable icon = getWeatherIcon(getCachedWeatherCode());
      listener.onWeatherUpdated(temperature, icon);
    }
  }

  /**
   * For example, 721 / 100 = 7 and gives HAZY, while 741 gives FOGGY; 800 gives CLEAR and 803
   * gives CLOUDY. Codes below 100 and the groups 1, 4 and 9 fall to UNKNOWN.
   */
  public final Drawable getWeatherIcon(int weatherCode) {
    // Condition groups are keyed by the hundreds digit of the code
    switch (weatherCode / 100) {
      case 2:
        return WeatherUtils.getWeatherIcon(context, Condition.STORMY);

      case 3:
        return WeatherUtils.getWeatherIcon(context, Condition.RAINY);

      case 7:
        return WeatherUtils.getWeatherIcon(context, (weatherCode == 721) ? Condition.HAZY : Condition.FOGGY);

      case 5:
        return WeatherUtils.getWeatherIcon(context, Condition.RAINY);

      case 6:
        return WeatherUtils.getWeatherIcon(context, Condition.SNOWY);

      case 8:
        return WeatherUtils.getWeatherIcon(context, (weatherCode == 800) ? Condition.CLEAR : Condition.CLOUDY);

      default:
        return WeatherUtils.getWeatherIcon(context, Condition.UNKNOWN);
    }
  }

  public final void fetchByLocation(final LatLon location, final Listener listener) {
    // A new WeatherApi instance is created from retrofit on every fetch.
    retrofit.create(WeatherApi.class)
        .getCurrentWeatherByLocation(location.lat, location.lon, apiKey)
        .enqueue(new ResponseCallback<WeatherResponse>() {
          @Override public void onResponse(ApiCall<WeatherResponse> call, ApiResponse<WeatherResponse> response) {
            // An unsuccessful response is routed to onFailure, so the listener sees onWeatherCleared.
            // A successful response with a null body calls neither onWeatherUpdated nor
            // onWeatherCleared.
            if (response.isSuccessful()) {
              if (response.body != null) {
                // The place and timestamp are saved before the values, and the displayed values
                // are read back from preferences rather than from the body, so the listener sees
                // exactly what was cached.
                saveLocation(OwmWeatherProvider.this, location);
                saveTimestamp(OwmWeatherProvider.this, System.currentTimeMillis());
                saveTemperature(OwmWeatherProvider.this, response.body.main.temp);
                // Only the id of the first weather entry is used.
                saveWeatherCode(OwmWeatherProvider.this, response.body.weather.get(0).id);
                final String temperature = WeatherUtils.getTemperatureText(context, getCachedTemperature());
                final Drawable icon = getWeatherIcon(getCachedWeatherCode());
                listener.onWeatherUpdated(temperature, icon);
              }
            }
            else {
              // The message joins a string-table prefix, the raw status code and the body.
              onFailure(call, new Exception(StringTable.get(5593471853899812435L) + response.rawResponse.code() + " " + response.body));
            }
          }

          @Override public void onFailure(ApiCall<WeatherResponse> call, Throwable throwable) {
            listener.onWeatherCleared();
          }
        });
  }

  public final void fetchByCity(final String city, final Listener listener) {
    retrofit.create(WeatherApi.class)
        .getCurrentWeatherByCity(city, apiKey)
        .enqueue(new ResponseCallback<WeatherResponse>() {
          @Override public void onResponse(ApiCall<WeatherResponse> call, ApiResponse<WeatherResponse> response) {
            // Here the HTTP status is not checked. Any response with a non-null body is cached and
            // reported; one without, such as the error for an unknown city, goes to onFailure.
            if (response.body != null) {
              // Saving the city first also removes the entries that saveCity drops.
              saveCity(OwmWeatherProvider.this, city);
              saveTimestamp(OwmWeatherProvider.this, System.currentTimeMillis());
              saveTemperature(OwmWeatherProvider.this, response.body.main.temp);
              saveWeatherCode(OwmWeatherProvider.this, response.body.weather.get(0).id);
              final String temperature = WeatherUtils.getTemperatureText(context, getCachedTemperature());
              final Drawable icon = getWeatherIcon(getCachedWeatherCode());
              listener.onWeatherUpdated(temperature, icon);
            } else {
              // The listener is not given this exception; onFailure only clears the weather.
              onFailure(call, new Exception("HTTP " + response.rawResponse.code()));
            }
          }

          @Override public void onFailure(ApiCall<WeatherResponse> call, Throwable throwable) {
            listener.onWeatherCleared();
          }
        });
  }

  /**
   * API interface for the current weather endpoint
   **/
  public interface WeatherApi {
    /**
     * Both calls share one path; location queries pass lat and lon, city queries pass q, and both
     * pass the key as appid.
     */
    @GetRequest("/data/2.5/weather?") ApiCall<WeatherResponse> getCurrentWeatherByLocation(@Query("lat") double latitude,
        @Query("lon") double longitude, @Query("appid") String apiKey);

    @GetRequest("/data/2.5/weather?") ApiCall<WeatherResponse> getCurrentWeatherByCity(@Query("q") String city,
        @Query("appid") String apiKey);
  }
}
