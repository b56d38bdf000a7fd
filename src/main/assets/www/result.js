// Shared by the Cordova pages of ResultActivity (index.html, exercise.html, interactive.html).
// Each page loads it before its own script, which defines show(d) and what else differs.
var EV = {}, D = {}, Qid = '', MS = [], T = {id: '', name: ''}, PAID = {}, EVAL = {};
// ResultActivity runs $(document).trigger(name, [args]) in the page
function $(t) { return {trigger: function (n, a) { if (EV[n]) EV[n].apply(null, a || []); }}; }
function el(i) { return document.getElementById(i); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function idOf(o) { return !o ? '' : o.id != null ? o.id : o[''] != null ? o[''] : ''; }
function say(t) { el('msg').textContent = t; }
function ex(a, args, ok) {
  cordova.exec(function (r) { if (ok) ok(r); }, function (e) { say(a + '：' + (e || '失败')); }, 'MyPlugin', a, args || []);
}
function setUserInfo(u) { u = u || {}; el('user').textContent = u.mobile ? '用户：' + u.mobile + (u.isMember ? '（会员）' : '') : '未登录'; }
function load() { ex('showQuestion', [], show); }
// the end of each page's deviceready start sequence
function start() { ex('getUserInfo', [], setUserInfo); load(); }

// teacher audio / board explanations
function medias() {
  var h = MS.length ? '<h3>老师讲解</h3>' : '';
  MS.forEach(function (m, i) {
    var tag = m.type == 2 ? 'video' : 'audio';
    h += '<div class="box"><b>' + (m.type == 2 ? '白板讲解' : '音频讲解') + '</b> ' + (m.duration ? m.duration + '秒 ' : '')
      + '<span id="p' + i + '">' + (PAID[m.id] ? '已购买' : m.gold ? '价格：' + m.gold / 10 + '元' : '免费') + '</span> '
      + '<span id="e' + i + '">' + (EVAL[m.id] ? '已评价' : '') + '</span><br>'
      + (m.url ? '<' + tag + ' id="v' + i + '" controls preload="none" onplay="ex(\'playAudio\')" src="' + esc(m.url) + '"></' + tag + '><br>' : '')
      + '<button onclick="pay(' + i + ')">购买讲解</button>'
      + (m.url ? '<button onclick="full(' + i + ')">全屏播放</button>' : '')
      + (m.type == 2 ? '<button onclick="board(' + i + ')">白板</button>' : '')
      + '<button onclick="ex(\'evaluate\',[String(MS[' + i + '].id)])">评价</button>'
      + '<button onclick="inter(' + i + ')">互动学习</button></div>';
  });
  return h;
}
function pay(i) { var m = MS[i]; ex(m.type == 2 ? 'payBoard' : 'payAudio', [String(m.id), m.type, !!PAID[m.id], m.gold, T.name]); }
function full(i) {
  var m = MS[i], v = el('v' + i);
  ex('fullScreenBoard', [String(m.id), m.url, v ? v.currentTime : 0, v ? v.paused : true]);
  if (v) v.pause();
}
function board(i) {
  var m = MS[i], f = (m.url || '').split('?')[0].split('/').pop(), e = f.indexOf('.') < 0 ? '' : f.split('.').pop();
  ex('playNoVideo', [[{id: m.id, wbId: m.id, teacherId: T.id, videoUrl: m.url, fileUrl: m.url, fileType: e || 'wbf'}]]);
}
function inter(i) { var n = parseInt(Qid, 10); ex('interactive', [String(T.id), String(MS[i].id), MS[i].type, isNaN(n) ? -1 : n]); }
function player(id) { for (var i = 0; i < MS.length; i++) if (MS[i].id == id) return el('v' + i); return null; }
function mark(id, pre, text, set) {
  set[id] = 1;
  for (var i = 0; i < MS.length; i++) if (MS[i].id == id && el(pre + i)) el(pre + i).textContent = text;
}
EV.audioPaid = EV.boardPaid = function (p) { mark(idOf(p), 'p', '已购买', PAID); };
EV.evaluateSuccess = function (p) { mark(idOf(p), 'e', '已评价', EVAL); };
EV.updateMedia = function () { say('讲解已更新'); load(); };
EV.mediaPause = function () { for (var i = 0; i < MS.length; i++) if (el('v' + i)) el('v' + i).pause(); };
EV.playPoint = function (p) {
  var v = player(p && p.boardId);
  if (v) { try { v.currentTime = p.currentTime || 0; } catch (e) {} if (!p.paused) v.play(); }
};
