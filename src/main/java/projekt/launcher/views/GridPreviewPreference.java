/*
 * Renders a text preview of a grid size as rows of repeated cell glyphs in one TextView. The size
 * comes in through setGridSize and is kept in fields. Each bind, and any later size change while a
 * view is bound, rebuilds the text from those fields.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public class GridPreviewPreference extends Preference {

  public PreferenceViewHolder holder;
  /**
   * Both default to zero until setGridSize runs, so a bind before then shows an empty preview.
   */
  public int columns;
  public int rows;

  public GridPreviewPreference(Context context) {
    super(context);
  }

  public GridPreviewPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GridPreviewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @SuppressWarnings("StringBufferReplaceableByString")
  public final String buildPreviewText(int rows, int columns) {
    // Builds rows lines, each with columns three-character cells; for example, 2 rows by 3 columns
    // gives two lines of three cells each, with one newline between them.
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < rows; i++) {
      StringBuilder row = new StringBuilder();
      for (int j = 0; j < columns; j++) {
        row.append("\uffed").append("\uFE0F").append("\uFE0F");
      }
      text.append(row);
      // A newline is added only between rows, so the text has no trailing empty line, and zero
      // rows yields an empty string.
      if (i + 1 != rows) {
        text.append("\n");
      }
    }
    return text.toString();
  }

  public void setGridSize(int rows, int columns) {
    // The size is stored for onBindViewHolder, which binds the view again with it; once a view
    // is bound, its text is updated as well.
    this.rows = rows;
    this.columns = columns;
    if (holder != null) {
      ((TextView) holder.findViewById(R.id.grid_preview))
          .setText(buildPreviewText(rows, columns));
    }
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    this.holder = holder;
    ((TextView) holder.findViewById(R.id.grid_preview))
        .setText(buildPreviewText(rows, columns));
  }
}
