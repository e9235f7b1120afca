/*
 * Feeds the more-apps grid from three parallel lists: names give the count and label, iconUrls the
 * picture, and appLinks the item. Each getView call reuses or inflates a cell and sets its name at
 * once. It then starts a background thread that downloads and decodes the icon and posts it back
 * to the view's UI thread. The view's tag holds the last URL bound to it, so a late download for a
 * recycled cell is dropped.
 */
package com.garneria.xrayclothscanner.adapter;

import alina.xrayremoveclothesprank.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The more-apps grid: each app's icon, fetched off the main thread, and its name. */
public class AppGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> appLinks;
    private final List<String> iconUrls;
    private final List<String> names;

    public AppGridAdapter(Context context, List<String> appLinks, List<String> iconUrls, List<String> names) {
        this.context = context;
        this.appLinks = appLinks;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so iconUrls and appLinks must be at least as long, or
        // getView and getItem throw IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return appLinks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the click listener receives the same number for both.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false);
        ((TextView) item.findViewById(R.id.app_name)).setText(names.get(position));
        loadIcon(iconUrls.get(position), (ImageView) item.findViewById(R.id.app_icon));
        return item;
    }

    private static void loadIcon(final String url, final ImageView icon) {
        // Clearing first stops a recycled cell from showing the previous app's icon while the new
        // one loads.
        icon.setImageDrawable(null);
        // Example: a cell bound to a.png and then rebound to b.png carries tag b.png, so a.png's
        // late result fails the equals check and is not shown.
        icon.setTag(url);
        // A new thread starts on every bind and nothing is cached, so scrolling a cell back into
        // view downloads its icon again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // post moves setImageBitmap onto the view's UI thread, because views may only
                    // be touched there.
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The icon stays empty; the name still shows.
                }
            }
        }).start();
    }
}
