package app.work;

import android.content.Context;

import app.stock.ui.Result;

import com.zoho.stocktracker.worker.CommonWorker;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import p.a.p1.c;
import p.a.p1.d;

import r.i0.e;
import r.i0.f;
import r.i0.t_2;
import r.i0.w.l;
import r.i0.w.m;
import r.i0.w.t.p_2;
import r.i0.w.t.q_2;
import r.i0.w.t.r_2;
import r.i0.w.u.g;
import r.z.i;
import r.z.n;

import runtime.support.j;

public final class CommonWorkScheduler {
    public static final CommonWorkScheduler INSTANCE = new CommonWorkScheduler();

    /**
     * Enqueues a one-off CommonWorker under the unique name workId. Returns liveData, which starts
     * as Result.Empty and then follows this request's state.
     */
    public final c<Result> enqueueWork(e inputData, Context mContext, int workId) {
        j.f(inputData, "inputData");
        j.f(mContext, "mContext");
        Result.Empty emptyState = Result.Empty.EMPTY;
        d liveData = new d(emptyState);
        m workManager = m.f(mContext);
        j.e(workManager, "WorkManager.getInstance(mContext)");
        t_2.a requestBuilder = new r.i0.m.a(CommonWorker.class);
        requestBuilder.b.e_2 = inputData;
        t_2 builtRequest = requestBuilder.a();
        j.e(builtRequest, "OneTimeWorkRequest.Build\u2026ata)\n            .build()");
        r.i0.m workRequest = (r.i0.m) builtRequest;
        // KEEP leaves unfinished work already queued under the same name in place instead of
        // replacing it.
        workManager.c(String.valueOf(workId), f.KEEP, workRequest);
        UUID workRequestId = workRequest.a;
        p_2 dao = workManager.c.u();

        List<String> workIds = Collections.singletonList(workRequestId.toString());
        r_2 daoImpl = (r_2) dao;
        Objects.requireNonNull(daoImpl);
        StringBuilder sql = new StringBuilder();
        // The IN list gets one bind slot per id. The statement is created with that count and
        // filled in list order starting at index 1.
        sql.append("SELECT id, state, output, run_attempt_count FROM workspec WHERE id IN (");
        int size = workIds.size();
        r.z.s.c.a(sql, size);
        String queryText = sql.append(")").toString();
        r.z.m statement = r.z.m.k(queryText, size + 0);
        int index = 1;
        for (String id : workIds) {
            // A null id takes a different binding call than a real id.
            if (id == null) {
                statement.O(index);
            } else {
                statement.y(index, id);
            }
            index++;
        }
        r.z.j invalidationTracker = daoImpl.a_4.e;
        // The query is re-run when any of these tables changes. Each resolved name must be known
        // to the tracker, or an IllegalArgumentException is thrown.
        String[] tableNames = new String[]{"WorkTag", "WorkProgress", "workspec"};
        q_2 query = new q_2(daoImpl, statement);
        i liveDataContainer = invalidationTracker.i;
        String[] resolvedTables = invalidationTracker.d(tableNames);
        for (String tableName : resolvedTables) {
            if (!invalidationTracker.a_4.containsKey(tableName.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + tableName);
            }
        }
        Objects.requireNonNull(liveDataContainer);
        n liveWorkStatuses = new n<>(liveDataContainer.b, liveDataContainer, true, query, resolvedTables);
        l workSpecObserver = new l(workManager);
        r.i0.w.u.u.a taskExecutor = workManager.d;
        Object lock = new Object();
        r.t.t_2 liveDataObserver = new r.t.t_2<>();
        g observer = new g(taskExecutor, lock, workSpecObserver, liveDataObserver);
        r.t.t_2.a source = new r.t.t_2.a<>(liveWorkStatuses, observer);
        r.t.t_2.a existing = (r.t.t_2.a) liveDataObserver.k.d(liveWorkStatuses, source);
        // Adding the same source again with a different observer throws. Re-adding it with the
        // same observer is accepted.
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && liveDataObserver.e()) {
            source.a.g(source);
        }
        // Each WorkInfo update reaches liveData through WorkInfoObserver.
        liveDataObserver.g(new WorkInfoObserver<>(liveData));
        return liveData;
    }
}
