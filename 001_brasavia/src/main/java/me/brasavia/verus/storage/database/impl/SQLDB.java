/*
 * Stores anti-cheat logs, bans, per-player check violation levels and per-player alert flags in an
 * SQL database, using a ConnectionPool. insertLog and insertBan only add entries to two in-memory
 * queues. pushLogs writes those queues out in batches; start schedules it every ten seconds and
 * stop runs it one last time before closing the pool. Reads and per-player writes are handed to
 * the inherited execute, and lookups pass their results to a Consumer. connect must run first: it
 * creates the pool, and its background job runs setup statements, loads the running totals and
 * reloads players who are already known. All SQL text comes from STRINGS, which is filled at class
 * load through NUMBERS.
 */
package me.brasavia.verus.storage.database.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterators;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.CheckData;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.gui.impl.MainGUI;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;
import me.brasavia.verus.storage.database.Ban;
import me.brasavia.verus.storage.database.Database;
import me.brasavia.verus.storage.database.Log;
import me.brasavia.verus.storage.database.pool.ConnectionPool;
import me.brasavia.verus.util.java.JavaV;

/**
 * Relies on the parent Database for executorService, execute and getPersistenceTime. Per instance
 * it holds only the two queues, the two counters and the pool.
 */
public class SQLDB extends Database {
    // Decoded statement and message table, filled once in the static initializer.
    private static String[] STRINGS;
    // Shared index, column and limit constants.
    private static int[] NUMBERS;
    /**
     * Unbounded queue of Log entries, filled by insertLog from any thread and emptied by pushLogs
     * through poll, which never blocks. It is a raw type, so entries are cast back to Log as they
     * are taken out.
     */
    private final LinkedBlockingQueue logQueue = new LinkedBlockingQueue();
    /**
     * Ban counterpart of logQueue, filled by insertBan and drained by the second loop in pushLogs.
     */
    private final LinkedBlockingQueue banQueue = new LinkedBlockingQueue();
    /**
     * Stays null until connect's background job reads the ban count. While it is null, insertBan
     * skips the increment and getTotalBans reports 0. Example: 40 rows counted, then 2 bans
     * inserted, gives 42 before those two rows are written.
     */
    private AtomicInteger totalBans;
    /**
     * Log counter, following the same rules as totalBans: it is null before the count query
     * finishes, and after that insertLog increments it.
     */
    private AtomicInteger totalLogs;
    /**
     * Set only by connect and closed by stop. pushLogs and cleanup test it through isConnected.
     * The other query methods dereference it directly, so before connect they hit a
     * NullPointerException that their own catch blocks print.
     */
    private ConnectionPool connectionPool;

    /**
     * Nothing to set up here: the static tables come from the static initializer and the pool from
     * connect.
     */
    public SQLDB() {
    }

    static {
        // Must come before initStrings, which sizes STRINGS with NUMBERS[27] (26) and reaches
        // every slot through NUMBERS. Swapping the two calls would throw during class loading.
        initNumbers();
        initStrings();
    }

    /**
     * Sends every queued log as one batch on STRINGS[0], then every queued ban as one batch on
     * STRINGS[1], then commits once, all on a single borrowed connection. Entries added while the
     * loops run are taken if they arrive before their loop ends; otherwise the next scheduled run
     * takes them.
     */
    public void pushLogs() {
        // isZero(bothEmpty ? 1 : 0) is true when at least one queue holds something, and the
        // second test requires the pool to exist. Example: 3 logs, 0 bans and a pool present means
        // the flush runs; both queues empty means it returns without borrowing a connection.
        if(isZero(this.logQueue.isEmpty() && this.banQueue.isEmpty()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0]) && !isZero(this.isConnected()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
            try {
                Connection connection = this.connectionPool.getConnection();
                // These Throwable variables repeat the try-with-resources pattern by hand. Each
                // catch records the first error and rethrows it; the matching finally closes the
                // resource and attaches any close failure as suppressed, so the original error is
                // not replaced. The same layout is used throughout the class.
                Throwable connectionError = null;

                try {
                    PreparedStatement logStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[0]]);
                    Throwable logStatementError = null;

                    try {
                        PreparedStatement banStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[1]]);
                        Throwable banStatementError = null;

                        try {
                            Log log;
                            // poll returns null once the queue is empty, which ends the loop. Each
                            // entry leaves the queue at the moment it is bound into the batch.
                            while(isNotNull(log = (Log)this.logQueue.poll())) {
                                // Binds parameters 1 to 9 in this order: uuid text, name,
                                // timestamp, type, subtype, violations, ping, lag, data. The
                                // column numbers come from NUMBERS[8] to NUMBERS[10] (7, 8, 9)
                                // because NUMBERS[7] holds the cap, not a position.
                                logStatement.setString(SQLDB.NUMBERS[1], log.getUuid().toString());
                                logStatement.setString(SQLDB.NUMBERS[2], log.getName());
                                logStatement.setLong(SQLDB.NUMBERS[3], log.getTimestamp());
                                logStatement.setString(SQLDB.NUMBERS[4], log.getType());
                                logStatement.setString(SQLDB.NUMBERS[5], log.getSubType());
                                // Violations, ping and lag are capped from above at NUMBERS[7]
                                // (32767). Example: ping 40000 is stored as 32767, ping 120 is
                                // stored unchanged. Negative values are not raised.
                                logStatement.setInt(SQLDB.NUMBERS[6], Math.min(log.getViolations(), SQLDB.NUMBERS[7]));
                                logStatement.setInt(SQLDB.NUMBERS[8], Math.min(log.getPing(), SQLDB.NUMBERS[7]));
                                logStatement.setInt(SQLDB.NUMBERS[9], Math.min(log.getLag(), SQLDB.NUMBERS[7]));
                                // The data column gets the result of JavaV.firstNonNull, called
                                // with the log's data first and STRINGS[2] second.
                                logStatement.setString(SQLDB.NUMBERS[10], (String)JavaV.firstNonNull(log.getData(), SQLDB.STRINGS[SQLDB.NUMBERS[2]]));
                                logStatement.addBatch();
                            }

                            // Runs even when no logs were queued; in that case the batch is empty.
                            logStatement.executeBatch();

                            Ban ban;
                            while(isNotNull(ban = (Ban)this.banQueue.poll())) {
                                banStatement.setString(SQLDB.NUMBERS[1], ban.getUuid().toString());
                                banStatement.setString(SQLDB.NUMBERS[2], ban.getName());
                                banStatement.setLong(SQLDB.NUMBERS[3], ban.getTimestamp());
                                banStatement.setString(SQLDB.NUMBERS[4], ban.getType());
                                banStatement.setString(SQLDB.NUMBERS[5], ban.getSubType());
                                banStatement.addBatch();
                            }

                            // The ban batch runs only after the log batch has succeeded.
                            banStatement.executeBatch();
                            // Reached only when both batches succeed. An exception from either
                            // batch skips the commit and travels up to the outer catch.
                            connection.commit();
                        } catch (Throwable t) {
                            banStatementError = t;
                            throw t;
                        } finally {
                            if(isNotNull(banStatement)) {
                                if(isNotNull(banStatementError)) {
                                    try {
                                        banStatement.close();
                                    } catch (Throwable suppressed) {
                                        banStatementError.addSuppressed(suppressed);
                                    }
                                } else {
                                    banStatement.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        logStatementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(logStatement)) {
                            if(isNotNull(logStatementError)) {
                                try {
                                    logStatement.close();
                                } catch (Throwable suppressed) {
                                    logStatementError.addSuppressed(suppressed);
                                }
                            } else {
                                logStatement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                // Every exception, including a failure to get a connection, ends here and is only
                // printed. Because nothing is rethrown, the periodic schedule is not cancelled by
                // a failed run.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void start() {
        // super.start runs first. pushLogs is then scheduled on the inherited executorService with
        // no initial delay and every ten seconds at a fixed rate.
        super.start();
        this.executorService.scheduleAtFixedRate(this::pushLogs, 0L, 10L, TimeUnit.SECONDS);
    }

    @Override
    protected UUID fetchUUID(String name) {
        try {
            Connection connection = this.connectionPool.getConnection();
            Throwable connectionError = null;

            try {
                PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[3]]);
                Throwable statementError = null;

                try {
                    statement.setString(SQLDB.NUMBERS[1], name);
                    ResultSet resultSet = statement.executeQuery();
                    Throwable resultError = null;

                    try {
                        // Only the first row matters; any further rows are ignored.
                        if(isNonZero(resultSet.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                            // Returning from inside the try still runs every finally block, so the
                            // result, the statement and the connection are closed and the fallback
                            // query never runs.
                            return UUID.fromString(resultSet.getString(SQLDB.NUMBERS[1]));
                        }
                    } catch (Throwable t) {
                        resultError = t;
                        throw t;
                    } finally {
                        if(isNotNull(resultSet)) {
                            if(isNotNull(resultError)) {
                                try {
                                    resultSet.close();
                                } catch (Throwable suppressed) {
                                    resultError.addSuppressed(suppressed);
                                }
                            } else {
                                resultSet.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    statementError = t;
                    throw t;
                } finally {
                    if(isNotNull(statement)) {
                        if(isNotNull(statementError)) {
                            try {
                                statement.close();
                            } catch (Throwable suppressed) {
                                statementError.addSuppressed(suppressed);
                            }
                        } else {
                            statement.close();
                        }
                    }

                }

                // Reached only when the first query returned no row. It reuses the same
                // connection, which is still open at this point.
                PreparedStatement fallbackStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[4]]);
                Throwable fallbackStatementError = null;

                try {
                    fallbackStatement.setString(SQLDB.NUMBERS[1], name);
                    ResultSet fallbackResult = fallbackStatement.executeQuery();
                    Throwable fallbackResultError = null;

                    try {
                        if(isNonZero(fallbackResult.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                            return UUID.fromString(fallbackResult.getString(SQLDB.NUMBERS[1]));
                        }
                    } catch (Throwable t) {
                        fallbackResultError = t;
                        throw t;
                    } finally {
                        if(isNotNull(fallbackResult)) {
                            if(isNotNull(fallbackResultError)) {
                                try {
                                    fallbackResult.close();
                                } catch (Throwable suppressed) {
                                    fallbackResultError.addSuppressed(suppressed);
                                }
                            } else {
                                fallbackResult.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    fallbackStatementError = t;
                    throw t;
                } finally {
                    if(isNotNull(fallbackStatement)) {
                        if(isNotNull(fallbackStatementError)) {
                            try {
                                fallbackStatement.close();
                            } catch (Throwable suppressed) {
                                fallbackStatementError.addSuppressed(suppressed);
                            }
                        } else {
                            fallbackStatement.close();
                        }
                    }

                }
            } catch (Throwable t) {
                connectionError = t;
                throw t;
            } finally {
                if(isNotNull(connection)) {
                    if(isNotNull(connectionError)) {
                        try {
                            connection.close();
                        } catch (Throwable suppressed) {
                            connectionError.addSuppressed(suppressed);
                        }
                    } else {
                        connection.close();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same result as a plain miss, so a database error looks to the caller like an unknown
            // name.
            return null;
        }

        return null;
    }

    @Override
    public void stop() {
        // Flushes whatever is still queued. pushLogs also checks that the pool exists before doing
        // anything.
        if(isZero(this.logQueue.isEmpty() && this.banQueue.isEmpty()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
            this.pushLogs();
        }

        // shutdownNow stops the executor and returns the tasks that never started. Each one is run
        // here on the stopping thread, so pending execute jobs still find the pool open.
        this.executorService.shutdownNow().forEach(Runnable::run);
        // Closed last because the flush and the drained tasks above need connections. The field is
        // not cleared, so isConnected still returns true afterwards.
        this.connectionPool.close();
    }

    @Override
    public void connect(VerusConfiguration verusConfiguration) {
        try {
            this.connectionPool = new ConnectionPool(verusConfiguration.getSqlPool(), verusConfiguration.getSqlUsername(), verusConfiguration.getSqlPassword(), verusConfiguration.getSqlHost(), verusConfiguration.getSqlDatabase(), verusConfiguration.getSqlPort(), verusConfiguration.getSqlConnectionType());
            this.execute(() -> {
                try {
                    Connection connection = this.connectionPool.getConnection();
                    Throwable connectionError = null;

                    try {
                        // STRINGS[19] to STRINGS[23] run one after another on the same connection,
                        // before the count queries; an exception in any of them skips the rest of
                        // the job.
                        connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[20]]).execute();
                        connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[21]]).execute();
                        connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[22]]).execute();
                        connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[23]]).execute();
                        connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[24]]).execute();
                        // Column 1 of the first row of STRINGS[24] becomes the log counter. If
                        // there is no row, totalLogs stays null and getTotalLogs keeps returning
                        // 0. Logs inserted before this point were not counted in memory, but any
                        // rows already flushed are included in the query result.
                        ResultSet logCount = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[25]]).executeQuery();
                        Throwable logCountError = null;

                        try {
                            if(isNonZero(logCount.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                                this.totalLogs = new AtomicInteger(logCount.getInt(SQLDB.NUMBERS[1]));
                            }
                        } catch (Throwable t) {
                            logCountError = t;
                            throw t;
                        } finally {
                            if(isNotNull(logCount)) {
                                if(isNotNull(logCountError)) {
                                    try {
                                        logCount.close();
                                    } catch (Throwable suppressed) {
                                        logCountError.addSuppressed(suppressed);
                                    }
                                } else {
                                    logCount.close();
                                }
                            }

                        }

                        // Same as the log count, using STRINGS[25] to set totalBans.
                        ResultSet banCount = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[26]]).executeQuery();
                        Throwable banCountError = null;

                        try {
                            if(isNonZero(banCount.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                                this.totalBans = new AtomicInteger(banCount.getInt(SQLDB.NUMBERS[1]));
                            }
                        } catch (Throwable t) {
                            banCountError = t;
                            throw t;
                        } finally {
                            if(isNotNull(banCount)) {
                                if(isNotNull(banCountError)) {
                                    try {
                                        banCount.close();
                                    } catch (Throwable suppressed) {
                                        banCountError.addSuppressed(suppressed);
                                    }
                                } else {
                                    banCount.close();
                                }
                            }

                        }

                        // Commits once, after both counts have been read.
                        connection.commit();
                        // Refreshes the main GUI's info only after the counters exist, so it can
                        // show them. The refresh is skipped when there is no main GUI.
                        MainGUI mainGui = GUIManager.getInstance().getMainGui();
                        if(isNotNull(mainGui)) {
                            mainGui.updateInfoStack();
                        }

                        // Calls loadData on every player that DataManager currently holds. This
                        // covers players who were present before the pool existed.
                        DataManager.getInstance().getPlayers().forEach(PlayerData::loadData);
                    } catch (Throwable t) {
                        connectionError = t;
                        throw t;
                    } finally {
                        if(isNotNull(connection)) {
                            if(isNotNull(connectionError)) {
                                try {
                                    connection.close();
                                } catch (Throwable suppressed) {
                                    connectionError.addSuppressed(suppressed);
                                }
                            } else {
                                connection.close();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Throwable t) {
            VerusLauncher.getPlugin().getLogger().log(Level.SEVERE, SQLDB.STRINGS[SQLDB.NUMBERS[5]] + verusConfiguration.getSqlConnectionType().name() + SQLDB.STRINGS[SQLDB.NUMBERS[6]], t);
        }

    }

    @Override
    public void insertLog(Log log) {
        this.logQueue.add(log);
        if(isNotNull(this.totalLogs)) {
            this.totalLogs.incrementAndGet();
        }

    }

    @Override
    public void insertBan(Ban ban) {
        this.banQueue.add(ban);
        if(isNotNull(this.totalBans)) {
            this.totalBans.incrementAndGet();
        }

    }

    @Override
    public void getLogs(UUID uuid, int limit, Consumer consumer) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[19]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], uuid.toString());
                        statement.setInt(SQLDB.NUMBERS[2], limit);
                        ResultSet resultSet = statement.executeQuery();
                        Throwable resultError = null;

                        try {
                            // The estimated size is limit, and the characteristics NUMBERS[17]
                            // (16) equal Spliterator.ORDERED. No rows are read until the consumer
                            // iterates.
                            Iterator<Log> iterator = Spliterators.iterator(new Spliterators.AbstractSpliterator<Log>(limit, SQLDB.NUMBERS[17]) {
                                private int index = SQLDB.NUMBERS[0];

                                @Override
                                public boolean tryAdvance(Consumer<? super Log> action) {
                                    try {
                                        // next() is called before the limit check, so one row past
                                        // the limit is read but not delivered. Example: limit 3
                                        // and 5 rows yields 3 logs; limit 0 yields none. An
                                        // SQLException is printed and ends the iteration.
                                        if(isNonZero(resultSet.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0]) && this.index++ < limit) {
                                            // Columns 1 to 8 are, in order: name, timestamp, type,
                                            // subtype, violations, ping, lag, data. The uuid comes
                                            // from the argument, not from the row.
                                            action.accept(new Log(uuid, resultSet.getString(1), resultSet.getLong(2), resultSet.getString(3), resultSet.getString(4), resultSet.getInt(5), resultSet.getInt(6), resultSet.getInt(7), resultSet.getString(8)));
                                            return true;
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                    return false;
                                }
                            });
                            // The consumer must finish iterating before accept returns, because
                            // the finally blocks below then close the result set. Later iteration
                            // hits an SQLException, which is printed and ends the loop. Every
                            // iterator() call returns the same iterator, so the rows can be walked
                            // only once.
                            consumer.accept((Iterable<Log>) () -> iterator);
                        } catch (Throwable t) {
                            resultError = t;
                            throw t;
                        } finally {
                            if(isNotNull(resultSet)) {
                                if(isNotNull(resultError)) {
                                    try {
                                        resultSet.close();
                                    } catch (Throwable suppressed) {
                                        resultError.addSuppressed(suppressed);
                                    }
                                } else {
                                    resultSet.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void getBans(UUID uuid, int limit, Consumer consumer) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[18]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], uuid.toString());
                        statement.setInt(SQLDB.NUMBERS[2], limit);
                        ResultSet resultSet = statement.executeQuery();
                        Throwable resultError = null;

                        try {
                            Iterator<Ban> iterator = Spliterators.iterator(new Spliterators.AbstractSpliterator<Ban>(limit, SQLDB.NUMBERS[17]) {
                                private int index = SQLDB.NUMBERS[0];

                                @Override
                                public boolean tryAdvance(Consumer<? super Ban> action) {
                                    try {
                                        // Same order as in getLogs: a row past the limit is read
                                        // but not delivered.
                                        if(isNonZero(resultSet.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0]) && this.index++ < limit) {
                                            // Columns 1 to 4 are, in order: name, timestamp, type,
                                            // subtype. The uuid comes from the argument.
                                            action.accept(new Ban(uuid, resultSet.getString(1), resultSet.getLong(2), resultSet.getString(3), resultSet.getString(4)));
                                            return true;
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                    return false;
                                }
                            });
                            // As with logs, the consumer must iterate before returning, since the
                            // result set closes right after.
                            consumer.accept((Iterable<Ban>) () -> iterator);
                        } catch (Throwable t) {
                            resultError = t;
                            throw t;
                        } finally {
                            if(isNotNull(resultSet)) {
                                if(isNotNull(resultError)) {
                                    try {
                                        resultSet.close();
                                    } catch (Throwable suppressed) {
                                        resultError.addSuppressed(suppressed);
                                    }
                                } else {
                                    resultSet.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public int getTotalLogs() {
        return isNull(this.totalLogs)?SQLDB.NUMBERS[0]:this.totalLogs.get();
    }

    @Override
    public int getTotalBans() {
        return isNull(this.totalBans)?SQLDB.NUMBERS[0]:this.totalBans.get();
    }

    /**
     * Not an override here. Its body is empty, so the consumer is never called.
     */
    public void getCheckData(String name, String identifier, Consumer consumer) {
    }

    // this store keeps no check settings, manual logs or per-check queries
    @Override
    public void getManualLogs(UUID uuid, int limit, Consumer consumer) {
    }

    @Override
    public void getLogs(String type, String name, int limit, Consumer consumer) {
    }

    @Override
    public void getCheckBans(String type, String name, Consumer consumer) {
    }

    @Override
    public void loadCheckValues(Check[] checks, Consumer consumer) {
    }

    @Override
    public void updateCheckViolation(String check, int violations) {
    }

    @Override
    public void updateCheckAlerts(String check, boolean enabled) {
    }

    @Override
    public void updateCheckPunish(String check, boolean punish) {
    }

    @Override
    public void updateCheckCommands(String check, List commands) {
    }

    @Override
    public void loadData(PlayerData playerData) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[17]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                        statement.setLong(SQLDB.NUMBERS[2], this.getPersistenceTime());
                        CheckData checkData = playerData.getCheckData();
                        ResultSet resultSet = statement.executeQuery();
                        Throwable resultError = null;

                        try {
                            while(isNonZero(resultSet.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                                String identifier = resultSet.getString(SQLDB.NUMBERS[1]);
                                double violations = resultSet.getDouble(SQLDB.NUMBERS[2]);
                                // Rows whose identifier has no check in this player's
                                // getByIdentifier map are skipped without error.
                                Check check = (Check)checkData.getByIdentifier().get(identifier);
                                if(isNull(check)) {
                                    continue;
                                }

                                // Violations are handed over as a double, matching the type that
                                // updateData writes with setDouble.
                                checkData.load(check, violations);
                            }
                        } catch (Throwable t) {
                            resultError = t;
                            throw t;
                        } finally {
                            if(isNotNull(resultSet)) {
                                if(isNotNull(resultError)) {
                                    try {
                                        resultSet.close();
                                    } catch (Throwable suppressed) {
                                        resultError.addSuppressed(suppressed);
                                    }
                                } else {
                                    resultSet.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 100L);
    }

    @Override
    public void updateData(PlayerData playerData) {
        List checks = (List)playerData.getCheckData().update().collect(Collectors.toList());
        if(isNonZero(checks.isEmpty()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
            this.removeData(playerData);
        } else {
            this.execute(() -> {
                try {
                    Connection connection = this.connectionPool.getConnection();
                    Throwable connectionError = null;

                    try {
                        PreparedStatement deleteStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[14]]);
                        Throwable deleteStatementError = null;

                        try {
                            // RETURN_GENERATED_KEYS is requested so that the id of the new row can
                            // be read back below.
                            PreparedStatement insertStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[15]], Statement.RETURN_GENERATED_KEYS);
                            Throwable insertStatementError = null;

                            try {
                                PreparedStatement checkStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[16]]);
                                Throwable checkStatementError = null;

                                try {
                                    // The old rows are deleted before the insert, so the rows left
                                    // after this job come from this call's list alone.
                                    deleteStatement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                                    deleteStatement.execute();
                                    insertStatement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                                    insertStatement.setLong(SQLDB.NUMBERS[2], System.currentTimeMillis());
                                    insertStatement.executeUpdate();
                                    ResultSet generatedKeys = insertStatement.getGeneratedKeys();
                                    Throwable generatedKeysError = null;
                                    int id;

                                    try {
                                        // If the insert produced no key, the job returns here. No
                                        // check rows are written and this method reaches no
                                        // commit.
                                        if(isZero(generatedKeys.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                                            return;
                                        }

                                        // Column 1 of the generated key becomes the id stored with
                                        // every check row, linking them to the row just inserted.
                                        id = generatedKeys.getInt(SQLDB.NUMBERS[1]);
                                    } catch (Throwable t) {
                                        generatedKeysError = t;
                                        throw t;
                                    } finally {
                                        if(isNotNull(generatedKeys)) {
                                            if(isNotNull(generatedKeysError)) {
                                                try {
                                                    generatedKeys.close();
                                                } catch (Throwable suppressed) {
                                                    generatedKeysError.addSuppressed(suppressed);
                                                }
                                            } else {
                                                generatedKeys.close();
                                            }
                                        }

                                    }

                                    Iterator iterator = checks.iterator();

                                    while(iterator.hasNext()) {
                                        Check check = (Check)iterator.next();
                                        // Binds, in order, the parent id, the check identifier and
                                        // its violation level. All checks go into one batch that
                                        // runs once after the loop.
                                        checkStatement.setInt(SQLDB.NUMBERS[1], id);
                                        checkStatement.setString(SQLDB.NUMBERS[2], check.identifier());
                                        checkStatement.setDouble(SQLDB.NUMBERS[3], check.getViolations());
                                        checkStatement.addBatch();
                                    }

                                    checkStatement.executeBatch();
                                    // Commits only after the delete, the insert and the batch have
                                    // all succeeded.
                                    connection.commit();
                                } catch (Throwable t) {
                                    checkStatementError = t;
                                    throw t;
                                } finally {
                                    if(isNotNull(checkStatement)) {
                                        if(isNotNull(checkStatementError)) {
                                            try {
                                                checkStatement.close();
                                            } catch (Throwable suppressed) {
                                                checkStatementError.addSuppressed(suppressed);
                                            }
                                        } else {
                                            checkStatement.close();
                                        }
                                    }

                                }
                            } catch (Throwable t) {
                                insertStatementError = t;
                                throw t;
                            } finally {
                                if(isNotNull(insertStatement)) {
                                    if(isNotNull(insertStatementError)) {
                                        try {
                                            insertStatement.close();
                                        } catch (Throwable suppressed) {
                                            insertStatementError.addSuppressed(suppressed);
                                        }
                                    } else {
                                        insertStatement.close();
                                    }
                                }

                            }
                        } catch (Throwable t) {
                            deleteStatementError = t;
                            throw t;
                        } finally {
                            if(isNotNull(deleteStatement)) {
                                if(isNotNull(deleteStatementError)) {
                                    try {
                                        deleteStatement.close();
                                    } catch (Throwable suppressed) {
                                        deleteStatementError.addSuppressed(suppressed);
                                    }
                                } else {
                                    deleteStatement.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        connectionError = t;
                        throw t;
                    } finally {
                        if(isNotNull(connection)) {
                            if(isNotNull(connectionError)) {
                                try {
                                    connection.close();
                                } catch (Throwable suppressed) {
                                    connectionError.addSuppressed(suppressed);
                                }
                            } else {
                                connection.close();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    @Override
    public void removeData(PlayerData playerData) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[13]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                        statement.execute();
                        connection.commit();
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void loadAlerts(PlayerData playerData) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[12]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                        ResultSet resultSet = statement.executeQuery();
                        Throwable resultError = null;

                        try {
                            if(isNonZero(resultSet.next()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
                                playerData.setAlerts(resultSet.getBoolean(SQLDB.NUMBERS[2]));
                            }
                        } catch (Throwable t) {
                            resultError = t;
                            throw t;
                        } finally {
                            if(isNotNull(resultSet)) {
                                if(isNotNull(resultError)) {
                                    try {
                                        resultSet.close();
                                    } catch (Throwable suppressed) {
                                        resultError.addSuppressed(suppressed);
                                    }
                                } else {
                                    resultSet.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void updateAlerts(PlayerData playerData) {
        this.execute(() -> {
            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement statement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[11]]);
                    Throwable statementError = null;

                    try {
                        statement.setString(SQLDB.NUMBERS[1], playerData.getUuid().toString());
                        statement.setBoolean(SQLDB.NUMBERS[2], playerData.isAlerts());
                        statement.execute();
                        connection.commit();
                    } catch (Throwable t) {
                        statementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(statement)) {
                            if(isNotNull(statementError)) {
                                try {
                                    statement.close();
                                } catch (Throwable suppressed) {
                                    statementError.addSuppressed(suppressed);
                                }
                            } else {
                                statement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void cleanup() {
        if(isNonZero(this.isConnected()?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0])) {
            VerusConfiguration verusConfiguration = StorageEngine.getInstance().getVerusConfig();
            long now = System.currentTimeMillis();
            // Days are converted to milliseconds before subtracting. Example: 30 days gives now
            // minus 2,592,000,000. Zero days puts the cutoff at now.
            long logsBefore = now - TimeUnit.DAYS.toMillis(verusConfiguration.getLogsCleanupDays());
            long bansBefore = now - TimeUnit.DAYS.toMillis(verusConfiguration.getBansCleanupDays());
            // The persistence setting is already in milliseconds, so it is subtracted directly.
            long persistenceBefore = now - verusConfiguration.getPersistenceMillis();

            try {
                Connection connection = this.connectionPool.getConnection();
                Throwable connectionError = null;

                try {
                    PreparedStatement logsStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[8]]);
                    Throwable logsStatementError = null;

                    try {
                        PreparedStatement bansStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[9]]);
                        Throwable bansStatementError = null;

                        try {
                            PreparedStatement persistenceStatement = connection.prepareStatement(SQLDB.STRINGS[SQLDB.NUMBERS[10]]);
                            Throwable persistenceStatementError = null;

                            try {
                                // STRINGS[7], STRINGS[8] and STRINGS[9] each take one cutoff as
                                // parameter 1. A single commit follows all three; an exception in
                                // any of them skips the commit and is printed below.
                                logsStatement.setLong(SQLDB.NUMBERS[1], logsBefore);
                                logsStatement.executeUpdate();
                                bansStatement.setLong(SQLDB.NUMBERS[1], bansBefore);
                                bansStatement.executeUpdate();
                                persistenceStatement.setLong(SQLDB.NUMBERS[1], persistenceBefore);
                                persistenceStatement.executeUpdate();
                                connection.commit();
                            } catch (Throwable t) {
                                persistenceStatementError = t;
                                throw t;
                            } finally {
                                if(isNotNull(persistenceStatement)) {
                                    if(isNotNull(persistenceStatementError)) {
                                        try {
                                            persistenceStatement.close();
                                        } catch (Throwable suppressed) {
                                            persistenceStatementError.addSuppressed(suppressed);
                                        }
                                    } else {
                                        persistenceStatement.close();
                                    }
                                }

                            }
                        } catch (Throwable t) {
                            bansStatementError = t;
                            throw t;
                        } finally {
                            if(isNotNull(bansStatement)) {
                                if(isNotNull(bansStatementError)) {
                                    try {
                                        bansStatement.close();
                                    } catch (Throwable suppressed) {
                                        bansStatementError.addSuppressed(suppressed);
                                    }
                                } else {
                                    bansStatement.close();
                                }
                            }

                        }
                    } catch (Throwable t) {
                        logsStatementError = t;
                        throw t;
                    } finally {
                        if(isNotNull(logsStatement)) {
                            if(isNotNull(logsStatementError)) {
                                try {
                                    logsStatement.close();
                                } catch (Throwable suppressed) {
                                    logsStatementError.addSuppressed(suppressed);
                                }
                            } else {
                                logsStatement.close();
                            }
                        }

                    }
                } catch (Throwable t) {
                    connectionError = t;
                    throw t;
                } finally {
                    if(isNotNull(connection)) {
                        if(isNotNull(connectionError)) {
                            try {
                                connection.close();
                            } catch (Throwable suppressed) {
                                connectionError.addSuppressed(suppressed);
                            }
                        } else {
                            connection.close();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean isConnected() {
        return (isNotNull(this.connectionPool)?SQLDB.NUMBERS[1]:SQLDB.NUMBERS[0]) != 0;
    }

    /**
     * Fills all 26 slots: NUMBERS[0] to NUMBERS[6] give slots 0 to 6, and NUMBERS[8] to
     * NUMBERS[26] give slots 7 to 25. Each slot is decoded by one of three helpers. When
     * decryptDes or decryptCipher fails, it prints the error and that slot stays null.
     */
    private static void initStrings() {
        // NUMBERS[27] is 26, one slot for each index the assignments below reach.
        STRINGS = new String[NUMBERS[27]];
        SQLDB.STRINGS[SQLDB.NUMBERS[0]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[1]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[2]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[3]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[4]] = SQLDB.decryptXor("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[5]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[6]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[8]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[9]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[10]] = SQLDB.decryptXor("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[11]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[12]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[13]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[14]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[15]] = SQLDB.decryptXor("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[16]] = SQLDB.decryptXor("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[17]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[18]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[19]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[20]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[21]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[22]] = SQLDB.decryptDes("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[23]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[24]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[25]] = SQLDB.decryptCipher("", "");
        SQLDB.STRINGS[SQLDB.NUMBERS[26]] = SQLDB.decryptDes("", "");
    }

    private static void initNumbers() {
        // Holds k at index k for 0 to 6, then the cap 32767 at index 7, then k−1 at indexes 8 to
        // 27. So for k of 8 or more, STRINGS[NUMBERS[k]] is STRINGS[k−1]. Other entries double as
        // library constants: NUMBERS[2] = 2 is Cipher.DECRYPT_MODE, NUMBERS[9] = 8 is the DES key
        // length, and NUMBERS[17] = 16 is Spliterator.ORDERED.
        NUMBERS = new int[28];
        SQLDB.NUMBERS[0] = 0;
        SQLDB.NUMBERS[1] = 1;
        SQLDB.NUMBERS[2] = 2;
        SQLDB.NUMBERS[3] = 3;
        SQLDB.NUMBERS[4] = 4;
        SQLDB.NUMBERS[5] = 5;
        SQLDB.NUMBERS[6] = 6;
        // 32767 is Short.MAX_VALUE. It is used only as the upper clamp for violations, ping and
        // lag in pushLogs.
        SQLDB.NUMBERS[7] = 32767;
        SQLDB.NUMBERS[8] = 7;
        SQLDB.NUMBERS[9] = 8;
        SQLDB.NUMBERS[10] = 9;
        SQLDB.NUMBERS[11] = 10;
        SQLDB.NUMBERS[12] = 11;
        SQLDB.NUMBERS[13] = 12;
        SQLDB.NUMBERS[14] = 13;
        SQLDB.NUMBERS[15] = 14;
        SQLDB.NUMBERS[16] = 15;
        SQLDB.NUMBERS[17] = 16;
        SQLDB.NUMBERS[18] = 17;
        SQLDB.NUMBERS[19] = 18;
        SQLDB.NUMBERS[20] = 19;
        SQLDB.NUMBERS[21] = 20;
        SQLDB.NUMBERS[22] = 21;
        SQLDB.NUMBERS[23] = 22;
        SQLDB.NUMBERS[24] = 23;
        SQLDB.NUMBERS[25] = 24;
        SQLDB.NUMBERS[26] = 25;
        SQLDB.NUMBERS[27] = 26;
    }

    /**
     * Base64-decodes the input and decrypts it with DES. The key is the digest of the key text,
     * cut to NUMBERS[9] (8) bytes by Arrays.copyOf; a shorter digest would be padded with zero
     * bytes. The result is read as UTF-8. Any exception is printed and null is returned.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SQLDB.NUMBERS[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // NUMBERS[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(SQLDB.NUMBERS[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps as decryptDes, except that the whole digest becomes the key and both algorithm
     * names come from the arguments given here. If the digest length does not suit the cipher,
     * init throws and the method returns null.
     */
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(SQLDB.NUMBERS[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64-decodes the input and reads it as UTF-8 text, then XORs each character with the key,
     * repeating the key as often as needed. It has no catch, so malformed Base64 throws an
     * IllegalArgumentException out of the static initializer.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = SQLDB.NUMBERS[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int index = SQLDB.NUMBERS[0]; isLessThan(index, length); ++index) {
            char c = chars[index];
            // The key index wraps with modulo. Example: with a 3-character key, the character at
            // position 4 uses keyChars[1]. Applying the same key a second time gives back the
            // input.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    /**
     * Small comparison helpers used across the class. Booleans are turned into NUMBERS[1] or
     * NUMBERS[0] and tested with isZero or isNonZero, so isZero(flag ? 1 : 0) is true exactly when
     * flag is false.
     */
    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }
}
