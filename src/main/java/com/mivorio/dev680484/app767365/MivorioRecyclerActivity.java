package com.mivorio.dev680484.app767365;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Home grid: one entry per section named by getActivityClasses, labelled with that activity's
 * manifest label. A tap stores the section's index and opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	/**
	 * Span count of the grid before ColumnGridLayoutManager adapts it.
	 */
	private static final int BASE_COLUMNS = 2;

	@Override
	protected void setMainLayout() {
		setContentView(R.layout.home_main);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set up again on each start: a new layout manager reads the columns setting afresh, and
		// DetachingRecyclerView drops its adapter on detach.
		RecyclerView recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, BASE_COLUMNS));
		recyclerView.setAdapter(new SectionAdapter());
	}

	final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {

		private final String[] classNames = getActivityClasses();

		@Override
		public int getItemCount() {
			return classNames.length;
		}

		@Override
		public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_entry, parent, false));
		}

		@Override
		public void onBindViewHolder(SectionHolder holder, int position) {
			ComponentName component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + classNames[position]);
			CharSequence label;
			try {
				label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
			} catch (PackageManager.NameNotFoundException e) {
				label = classNames[position];
			}
			holder.label.setText(label);
			holder.component = component;
		}
	}

	final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView label;
		ComponentName component;

		SectionHolder(View view) {
			super(view);
			label = view.findViewById(R.id.label);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			IndexPreferences.setIndex(MivorioRecyclerActivity.this, getAdapterPosition());
			ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
		}
	}
}
