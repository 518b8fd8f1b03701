/*
 * Provides one process-wide event bus: post sends each object to both a plain Subject and a
 * Flowable processor, and the register overloads subscribe a Consumer to events of one class on
 * either side. Both sides are publish-style, so a subscriber only receives objects posted after it
 * registers. The Disposable returned by register is what unRegister later cancels.
 */
package com.solbevel.youcai.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 实现Rxbus 同时支持普通Subject 和 带有背压 Flowable
 *
 */
public class RxBus {
    /**
     * volatile makes the double-checked locking in getDefault publish a fully built bus to other
     * threads.
     */
    private static volatile RxBus instance;

    //普通Subject
    private Subject<Object> subjectBus;
    //带背压的Processor
    private FlowableProcessor<Object> processorBus;

    public static RxBus getDefault() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    RxBus bus = new RxBus();
                    // Serializing both buses lets post be called from several threads at once.
                    bus.subjectBus = PublishSubject.create().toSerialized();
                    bus.processorBus = PublishProcessor.create().toSerialized();
                    // Assigned only after both fields are set, so no caller can see a bus with
                    // null fields.
                    instance = bus;
                }
            }
        }
        return instance;
    }

    /**
     * 普通注册方法，不带背压
     */
    public Disposable register(Class clazz, Consumer consumer) {
        // Without observeOn, the consumer runs on whatever thread calls post.
        return toObserverable(clazz).subscribe(consumer);
    }

    public Disposable register(Class clazz, Consumer consumer, Scheduler scheduler) {
        return toObserverable(clazz).observeOn(scheduler).subscribe(consumer);
    }

    /**
     * 注册方法，可以选择带背压的类型，默认在主线程
     */
    public Disposable register(Class clazz, Consumer consumer, BackpressureStrategy strategy) {
        return register(clazz, consumer, AndroidSchedulers.mainThread(), strategy);
    }

    public Disposable register(Class clazz, Consumer consumer, Scheduler scheduler, BackpressureStrategy strategy) {
        Flowable flowable = toFlowable(clazz).subscribeOn(Schedulers.io());
        switch (strategy) {
            case DROP:
                flowable = flowable.onBackpressureDrop();  //添加背压处理
                break;
            case LATEST:
                flowable = flowable.onBackpressureLatest();
                break;
            case BUFFER: //当所有消息都不能丢失
                flowable = flowable.onBackpressureBuffer();
                break;
            case ERROR:
                // ERROR signals a MissingBackpressureException when the consumer falls behind;
                // MISSING matches no case and adds no backpressure operator.
                flowable = RxJavaPlugins.onAssembly(new FlowableOnBackpressureError(flowable));
                break;
        }
        // A null scheduler skips observeOn, so no thread switch is added after the backpressure
        // step.
        if (scheduler != null) {
            flowable = flowable.observeOn(scheduler);
        }
        return flowable.subscribe(consumer);
    }

    /**
     * 解除注册
     */
    public void unRegister(Disposable disposable) {
        // Skips a null or already disposed subscription.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 取消多个订阅
     */
    public void unRegister(CompositeDisposable disposable) {
        if (disposable != null) {
            // A disposed CompositeDisposable also disposes anything added to it later.
            disposable.dispose();
        }
    }


    /**
     * 发布消息
     */
    public void post(Object object) {
        // Each post reaches both buses, so subscribers from either register style get the same
        // object.
        subjectBus.onNext(object);
        processorBus.onNext(object);
    }

    private Observable toObserverable(Class clazz) {
        // ofType drops objects that are not instances of clazz, subclasses included, and casts the
        // rest.
        return subjectBus.ofType(clazz);
    }

    private Flowable toFlowable(Class clazz) {
        return processorBus.ofType(clazz);
    }

    public boolean hasObservers() {
        // Reports only the Subject side; hasSubscribers covers the processor side.
        return subjectBus.hasObservers();
    }

    public boolean hasSubscribers(){
        return processorBus.hasSubscribers();
    }

}
