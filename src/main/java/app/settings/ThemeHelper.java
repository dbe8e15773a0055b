package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public class ThemeHelper {

	//returns 1 when the dark theme applies, 0 otherwise
	public static int getAppTheme(final Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("simzvolprefs", Context.MODE_PRIVATE);
		// Only 1 and 2 are recognized; a missing key or any other value yields 0, and 2 tracks the
		// current night-mode configuration.
		int mode = Integer.valueOf(prefs.getInt("AppTheme", 0));
		int i;
		if (mode == 1)
		{ //dark theme
			i = 1;
		}
		else if (mode == 2) //follow the system night mode
			if ((context.getResources().getConfiguration().uiMode &
					Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
				i = 1;
			} else i = 0;
		else //default theme
			i = 0;

		return i;

	}

	
}
